/*
 * Handles two results for MainActivity: permission outcomes, and DialogEvent objects delivered
 * through f. Each DialogEvent becomes an alert dialog whose buttons carry the event and activity.
 */
package com.dranelin.picklight;

import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.emoji2.text.l_2;
import androidx.lifecycle.r_2;

import com.google.android.material.snackbar.Snackbar;
import com.tencent.bugly.crashreport.BuglyLog;

import dialog.EventNegativeClickListener;
import dialog.EventPositiveClickListener;

import event.DialogEvent;

import java.util.List;
import java.util.Objects;

public final class MainActivityListener implements r_2 {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onPermissionResult(boolean allGranted, List grantedList, List deniedList) {
        MainActivity activity = this.activity;
        if (allGranted) {
            String msg = "allGranted: " + grantedList;
            BuglyLog.i("MainActivity", msg);
            // Only the all-granted branch moves on to the view model; the loading state is not
            // changed here.
            activity.getViewModel().onPermissionsGranted();
        } else {
            activity.setLoading(false);
            View root = activity.getBinding().root;
            // A duration of -1 is Snackbar.LENGTH_SHORT.
            Snackbar.make(root, root.getResources().getText(R.string.access_permission_failed), -1).show();
            l_2.G(l5.a_2.u(activity), null, null, new MainActivity$requestPermission$2$1(null), 3, null);
        }
    }

    @Override
    public void f(Object object) {
        MainActivity activity = this.activity;
        // Any object other than a DialogEvent fails here with ClassCastException.
        DialogEvent event = (DialogEvent) object;
        d6.b_2 builder = new d6.b_2(activity);
        AlertController.AlertParams params = builder.a;
        params.d = event.title;
        params.f = event.message;
        builder.b(event.positiveText, new EventPositiveClickListener(event, activity));
        String negativeText = event.negativeText;
        EventNegativeClickListener negativeListener = EventNegativeClickListener.INSTANCE;
        AlertController.AlertParams negativeParams = builder.a;
        // The negative button is set by writing its text and the shared listener straight into the
        // alert params, not through a builder method as the positive one is.
        negativeParams.i = negativeText;
        negativeParams.j = negativeListener;
        builder.a().show();
        // Objects.equals lets a null action simply not match; for every other action the loading
        // state is left as it was.
        if (Objects.equals(event.action, "join_vip")) {
            activity.setLoading(false);
        }
    }
}
