/*
 * Routes one click to one of two actions chosen by type, and target and argument are cast
 * according to that type. With type 0, the code typed into the binding's editText is passed to
 * submitCode on the fragment's billing view model, and then a new ResetUsageCountTask is launched
 * in the fragment's lifecycle scope. With any other type, the RationaleDialog is dismissed and the
 * ChainTask held as argument is finished.
 */
package com.dranelin.picklight.billing.ui;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.dranelin.picklight.databinding.FragmentSubscriptionBinding;

import com.permissionx.guolindev.dialog.RationaleDialog;

import com.permissionx.guolindev.request.ChainTask;

// Handles two different click actions, selected by type.
public final class SubscriptionClickListener implements View.OnClickListener {

    /**
     * Holds a FragmentSubscriptionBinding when type is 0, otherwise a c_2, so the casts in onClick
     * fail unless the constructor arguments match the type.
     */
    public final Object target;
    public final Object argument;
    public final int type;

    public SubscriptionClickListener(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 is tested, so every other value, not just 1, takes the dialog branch.
        switch (type) {
            case 0:
                final FragmentSubscriptionBinding binding = (FragmentSubscriptionBinding) this.target;
                final SubscriptionFragment fragment = (SubscriptionFragment) this.argument;

                SubscriptionFragment.Companion companion = SubscriptionFragment.Companion;
                // The text is read at click time, so the code sent is whatever the field holds
                // when tapped, even an empty string.
                String receiptCode = binding.editText.getText().toString();

                fragment.getBillingViewModel().submitCode(receiptCode);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResetUsageCountTask());
                break;

            default:
                Dialog dialog = (RationaleDialog) this.target;
                ChainTask chainTask = (ChainTask) this.argument;

                // The dialog is dismissed before b() runs, so whatever b() does happens with the
                // dialog already closed.
                dialog.dismiss();

                chainTask.finish();
        }
    }
}
