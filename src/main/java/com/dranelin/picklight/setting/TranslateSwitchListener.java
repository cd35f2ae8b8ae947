/*
 * On each change of the translate switch, launches in the fragment's lifecycle scope a new
 * TranslateSwitchTask given the fragment and the new checked state.
 */
package com.dranelin.picklight.setting;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TranslateSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingFragment fragment;

    public TranslateSwitchListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final SettingFragment fragment = this.fragment;

        // isChecked is captured when the listener fires, so rapid toggles start one task per
        // change, each with its own value.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TranslateSwitchTask(fragment, isChecked));
    }
}
