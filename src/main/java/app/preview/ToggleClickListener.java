/*
 * One click listener whose kind picks the action on target. Kind 0 finishes the preview fragment's
 * activity, 1 shows an instruction dialog from the settings screen, 2 empties a SearchView's text
 * and calls d, and 3 calls v. Any other kind toggles password masking on an EditText. target must
 * be of the type the chosen case casts to.
 */
package app.preview;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

import com.dranelin.picklight.R;
import com.dranelin.picklight.pager.AlbumPreviewFragment;
import com.dranelin.picklight.setting.SettingFragment;
import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.l_2;
import com.google.android.material.textfield.s_2;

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
                Activity finishActivity = mnf.i();
                if (finishActivity != null) {
                    finishActivity.finish();
                }
                break;

            case 1:
                SettingFragment mnf1 = (SettingFragment) target;

                // Title, message and button text come from string resources, and the single button
                // uses the shared CloseClickListener.
                Activity activityPort = mnf1.W();
                String title = activityPort.getString(R.string.instruction);
                String message = activityPort.getString(R.string.product_introduce);
                String positiveButtonContent = activityPort.getString(R.string.close);
                d6.b_2 builder = new d6.b_2(activityPort) ;

                // Fields d, f, g and h are filled on the builder's a before the result of
                // builder.a() is shown.
                AlertController.b_2 dialogParamsBuilder = builder.a;
                dialogParamsBuilder.d = title;
                dialogParamsBuilder.f = message;
                CloseClickListener closeListener = CloseClickListener.INSTANCE;
                dialogParamsBuilder.g = positiveButtonContent;
                dialogParamsBuilder.h = closeListener;

                builder.a().show();
                break;

            case 2:
                SearchView  searchView = (SearchView) target;
                searchView.n.setText("");
                searchView.d() ;
                break ;

            case 3:
                ((l_2) target).v();
                break;

            default:
                s_2 tWarrior = (s_2) target;
                EditText editText = tWarrior.f;
                // Without an EditText the click does nothing.
                if (editText == null) return;
                // The caret end is saved so it can be restored after the switch; a value such as 5
                // is put back, while -1 is not.
                int selectionEndPort = editText.getSelectionEnd();
                EditText editText2 = tWarrior.f;
                // Masked text becomes plain, and any other transformation, including none, becomes
                // masked.
                if (editText2 != null && editText2.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    tWarrior.f.setTransformationMethod(null);
                } else {
                    tWarrior.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (selectionEndPort >= 0) {
                    tWarrior.f.setSelection(selectionEndPort);
                }
                tWarrior.q();

                break;
        }
    }
}
