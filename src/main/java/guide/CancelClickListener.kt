/*
 * The cancel button of the feedback dialog: tells the callback that nothing was sent, and closes.
 */
package guide

import android.content.DialogInterface

class CancelClickListener(private val callback: (String?) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        callback(null)
        dialog.dismiss()
    }
}
