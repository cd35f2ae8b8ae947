/*
 * The positive button of a dialog event shown on the search screen: for "join_vip" it opens the
 * settings screen, which holds the subscription panel.
 */
package dialog

import android.content.DialogInterface
import android.content.Intent
import com.dranelin.picklight.MainActivity
import com.dranelin.picklight.setting.SettingActivity
import event.DialogEvent

class EventPositiveClickListener(
    private val event: DialogEvent,
    private val activity: MainActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (event.action == "join_vip") {
            activity.startActivity(Intent(activity, SettingActivity::class.java))
        }
        dialog.dismiss()
    }
}
