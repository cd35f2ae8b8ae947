/*
 * The negative button of a dialog event: it only closes the dialog.
 */
package dialog

import android.content.DialogInterface

object EventNegativeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
