/*
 * One click listener whose kind picks the action on target. Kind 0 finishes the preview fragment's
 * activity, 1 shows an instruction dialog from the settings screen, 2 empties a SearchView's text
 * and shows the keyboard, and 3 shows or hides a dropdown. Any other kind toggles password masking on
 * a text field's EditText. target must be of the type the chosen case casts to.
 */
package app.preview;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.dranelin.picklight.R;
import com.dranelin.picklight.pager.AlbumPreviewFragment;
import com.dranelin.picklight.setting.SettingFragment;
import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.TextInputLayout;

import app.guide.CloseClickListener;

public final class ToggleClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final Object target;

    public ToggleClickListener(Object target, int i) {
        kind = i;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 0:
                AlbumPreviewFragment mnf = (AlbumPreviewFragment) target;
                Activity finishActivity = mnf.getActivity();
                if (finishActivity != null) {
                    finishActivity.finish();
                }
                break;

            case 1:
                SettingFragment mnf1 = (SettingFragment) target;

                // Title, message and button text come from string resources, and the single button
                // uses the shared CloseClickListener.
                Activity activityPort = mnf1.requireActivity();
                String title = activityPort.getString(R.string.instruction);
                String message = activityPort.getString(R.string.product_introduce);
                String positiveButtonContent = activityPort.getString(R.string.close);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityPort) ;

                builder.setTitle(title);
                builder.setMessage(message);
                CloseClickListener closeListener = CloseClickListener.INSTANCE;
                builder.setPositiveButton(positiveButtonContent, closeListener);

                builder.create().show();
                break;

            case 2:
                SearchView  searchView = (SearchView) target;
                searchView.getEditText().setText("");
                searchView.requestFocusAndShowKeyboard() ;
                break ;

            case 3:
                AutoCompleteTextView dropdown = (AutoCompleteTextView) target;
                if (dropdown.isPopupShowing()) dropdown.dismissDropDown(); else dropdown.showDropDown();
                break;

            default:
                TextInputLayout tWarrior = (TextInputLayout) target;
                EditText editText = tWarrior.getEditText();
                // Without an EditText the click does nothing.
                if (editText == null) return;
                // The caret end is saved so it can be restored after the switch; a value such as 5
                // is put back, while -1 is not.
                int selectionEndPort = editText.getSelectionEnd();
                EditText editText2 = editText;
                // Masked text becomes plain, and any other transformation, including none, becomes
                // masked.
                if (editText2 != null && editText2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    editText.setTransformationMethod(null);
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selectionEndPort >= 0) {
                    editText.setSelection(selectionEndPort);
                }
                tWarrior.refreshEndIconDrawableState();

                break;
        }
    }
}
