/*
 * The confirm button of the feedback dialog: hands the text typed in its edit field to the
 * callback.
 */
package guide

import android.app.Dialog
import android.content.DialogInterface
import android.widget.EditText
import com.dranelin.picklight.R

class ConfirmClickListener(private val callback: (String?) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val editText = (dialog as Dialog).findViewById<EditText>(R.id.edit_text)
        callback(editText?.text?.toString() ?: "")
    }
}
