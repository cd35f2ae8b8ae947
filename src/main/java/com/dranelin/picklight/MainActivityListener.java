/*
 * Handles two results for MainActivity: permission outcomes, and DialogEvent objects delivered
 * through f. Each DialogEvent becomes an alert dialog whose buttons carry the event and activity.
 */
package com.dranelin.picklight;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.bugly.crashreport.BuglyLog;

import dialog.EventNegativeClickListener;
import dialog.EventPositiveClickListener;

import event.DialogEvent;

import java.util.List;
import java.util.Objects;

public final class MainActivityListener implements Observer<Object>, RequestCallback {
    public final MainActivity activity;

    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean allGranted, List grantedList, List deniedList) {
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
            Snackbar.make(root, root.getResources().getText(R.string.access_permission_failed), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChanged(Object object) {
        MainActivity activity = this.activity;
        // Any object other than a DialogEvent fails here with ClassCastException.
        DialogEvent event = (DialogEvent) object;
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
        builder.setTitle(event.title);
        builder.setMessage(event.message);
        builder.setPositiveButton(event.positiveText, new EventPositiveClickListener(event, activity));
        String negativeText = event.negativeText;
        EventNegativeClickListener negativeListener = EventNegativeClickListener.INSTANCE;
        builder.setNegativeButton(negativeText, negativeListener);
        builder.create().show();
        // Objects.equals lets a null action simply not match; for every other action the loading
        // state is left as it was.
        if (Objects.equals(event.action, "join_vip")) {
            activity.setLoading(false);
        }
    }
}
