/*
 * Two jobs of the search screen in one class: as an observer of the view model's status text it
 * shows that text in the tips line; as the search toolbar's menu listener it opens the settings
 * screen.
 */
package listener

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.dranelin.picklight.MainActivity
import com.dranelin.picklight.R
import com.dranelin.picklight.databinding.MainBinding
import com.dranelin.picklight.setting.SettingActivity

class ActivityObserver private constructor(
    private val binding: MainBinding,
    private val activity: MainActivity,
    private val kind: Int
) : Observer<String>, Toolbar.OnMenuItemClickListener {

    /** The observer of loadResult. */
    constructor(binding: MainBinding, activity: MainActivity) : this(binding, activity, 0)

    /** The menu listener of the search toolbar. */
    constructor(activity: MainActivity, binding: MainBinding) : this(binding, activity, 1)

    override fun onChanged(value: String) {
        binding.tvTips.text = value
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.settings) {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
            return true
        }
        return false
    }
}
