/*
 * Runs, on each change of the auto-save switch, l_2.G on l5.a_2.u(fragment) with a new
 * SettingFragment$initView$1$5$1 given the fragment and the new checked state.
 */
package com.dranelin.picklight.setting;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AutoSaveCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingFragment fragment;

    public AutoSaveCheckListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final SettingFragment fragment = this.fragment;

        // isChecked is captured when the listener fires, so rapid toggles start one task per
        // change, each with its own value.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingFragment$initView$1$5$1(fragment, isChecked, null));
    }
}
