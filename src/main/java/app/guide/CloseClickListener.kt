/*
 * The close button of the instruction dialog: it only closes the dialog.
 */
package app.guide

import android.content.DialogInterface

object CloseClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
