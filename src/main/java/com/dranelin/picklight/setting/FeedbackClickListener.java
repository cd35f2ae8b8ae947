/*
 * Opens a feedback dialog on click, built from the fragment's activity with the edit_text layout
 * as its content. Confirm and cancel get separate listener objects that both wrap the same
 * SettingFragment$initView$1$2$1 callback built around the fragment.
 */
package com.dranelin.picklight.setting;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.dranelin.picklight.R;
import com.dranelin.picklight.helper.UserGuide;

import d6.b_2;

import guide.CancelClickListener;
import guide.ConfirmClickListener;

import app.delegate.f_2;

public final class FeedbackClickListener implements View.OnClickListener {

    public final SettingFragment fragment;

    public FeedbackClickListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        f_2<Object>[] propertyDelegates = SettingFragment.propertyDelegates;
        final SettingFragment fragment = this.fragment;

        UserGuide userGuide = UserGuide.INSTANCE;
        Activity activity = fragment.W();
        // One callback instance is shared by both buttons, so confirm and cancel reach the same
        // object and differ only by their wrapper class.
        SettingFragment$initView$1$2$1 callback = new SettingFragment$initView$1$2$1(fragment);

        // Titles and button labels come from the activity's resources, so they follow its current
        // locale.
        String title = activity.getString(R.string.feedback);
        String positiveText = activity.getString(R.string.confirm);
        String negativeText = activity.getString(R.string.cancel);

        // Feedback dialog with an edit text layout, not cancelable
        b_2 builder = new b_2(activity);
        AlertController.b_2 params = builder.a;
        params.d = title;
        // Setting p puts the edit_text layout inside the dialog instead of a plain message.
        params.p = R.layout.edit_text;

        ConfirmClickListener listener = new ConfirmClickListener(callback);
        params.g = positiveText;
        params.h = listener;
        CancelClickListener listener2 = new CancelClickListener(callback);
        params.i = negativeText;
        params.j = listener2;
        params.k = false;

        // A new dialog is built and shown on every click; earlier ones are not reused.
        builder.a().show();

    }
}
