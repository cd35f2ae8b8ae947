/*
 * Two jobs of the search screen in one class: as an observer of failed searches it shows the
 * message and ends the loading state; as PermissionX's explain-reason callback it tells why the
 * photo permission is needed before asking again.
 */
package listener

import androidx.lifecycle.Observer
import com.dranelin.picklight.MainActivity
import com.dranelin.picklight.R
import com.google.android.material.snackbar.Snackbar
import com.permissionx.guolindev.callback.ExplainReasonCallback
import com.permissionx.guolindev.request.ExplainScope

class MainObserver(private val activity: MainActivity) : Observer<String>, ExplainReasonCallback {

    override fun onChanged(value: String) {
        activity.setLoading(false)
        Snackbar.make(activity.binding.root, value, Snackbar.LENGTH_SHORT).show()
    }

    override fun onExplainReason(scope: ExplainScope, deniedList: List<String>) {
        scope.showRequestReasonDialog(
            deniedList,
            activity.getString(R.string.first_launch_user_guide),
            activity.getString(R.string.confirm),
            activity.getString(R.string.cancel)
        )
    }
}
