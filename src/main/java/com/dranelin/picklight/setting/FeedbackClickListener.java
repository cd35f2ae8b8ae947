/*
 * Opens a feedback dialog on click, built from the fragment's activity with the edit_text layout
 * as its content. Confirm and cancel get separate listener objects that both wrap the same
 * FeedbackCallback built around the fragment.
 */
package com.dranelin.picklight.setting;

import android.app.Activity;
import android.view.View;

import com.dranelin.picklight.R;
import com.dranelin.picklight.helper.UserGuide;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import guide.CancelClickListener;
import guide.ConfirmClickListener;

public final class FeedbackClickListener implements View.OnClickListener {

    public final SettingFragment fragment;

    public FeedbackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        final SettingFragment fragment = this.fragment;

        UserGuide userGuide = UserGuide.INSTANCE;
        Activity activity = fragment.requireActivity();
        // One callback instance is shared by both buttons, so confirm and cancel reach the same
        // object and differ only by their wrapper class.
        FeedbackCallback callback = new FeedbackCallback(fragment);

        // Titles and button labels come from the activity's resources, so they follow its current
        // locale.
        String title = activity.getString(R.string.feedback);
        String positiveText = activity.getString(R.string.confirm);
        String negativeText = activity.getString(R.string.cancel);

        // Feedback dialog with an edit text layout, not cancelable
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(title);
        // The edit_text layout goes inside the dialog instead of a plain message.
        builder.setView(R.layout.edit_text);

        ConfirmClickListener listener = new ConfirmClickListener(callback);
        builder.setPositiveButton(positiveText, listener);
        CancelClickListener listener2 = new CancelClickListener(callback);
        builder.setNegativeButton(negativeText, listener2);
        builder.setCancelable(false);

        // A new dialog is built and shown on every click; earlier ones are not reused.
        builder.create().show();

    }
}
