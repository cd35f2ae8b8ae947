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
                AlbumPreviewFragment previewFragment = (AlbumPreviewFragment) target;
                Activity finishActivity = previewFragment.getActivity();
                if (finishActivity != null) {
                    finishActivity.finish();
                }
                break;

            case 1:
                SettingFragment settingFragment = (SettingFragment) target;

                // Title, message and button text come from string resources, and the single button
                // uses the shared CloseClickListener.
                Activity activity = settingFragment.requireActivity();
                String title = activity.getString(R.string.instruction);
                String message = activity.getString(R.string.product_introduce);
                String positiveButtonContent = activity.getString(R.string.close);
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity) ;

                builder.setTitle(title);
                builder.setMessage(message);
                builder.setPositiveButton(positiveButtonContent, CloseClickListener.INSTANCE);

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
                TextInputLayout textInputLayout = (TextInputLayout) target;
                EditText editText = textInputLayout.getEditText();
                // Without an EditText the click does nothing.
                if (editText == null) return;
                // The caret end is saved so it can be restored after the switch; a value such as 5
                // is put back, while -1 is not.
                int selectionEnd = editText.getSelectionEnd();
                // Masked text becomes plain, and any other transformation, including none, becomes
                // masked.
                if (editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    editText.setTransformationMethod(null);
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selectionEnd >= 0) {
                    editText.setSelection(selectionEnd);
                }
                textInputLayout.refreshEndIconDrawableState();

                break;
        }
    }
}
