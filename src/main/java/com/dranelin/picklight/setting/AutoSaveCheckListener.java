/*
 * Runs, on each change of the auto-save switch, l_2.G on l5.a_2.u(fragment) with a new
 * SettingFragment$initView$1$5$1 given the fragment and the new checked state.
 */
package com.dranelin.picklight.setting;

import android.widget.CompoundButton;

import androidx.emoji2.text.l_2;

import app.delegate.f_2;

public final class AutoSaveCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingFragment fragment;

    public AutoSaveCheckListener(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        f_2<Object>[] propertyDelegates = SettingFragment.propertyDelegates;
        final SettingFragment fragment = this.fragment;

        // isChecked is captured when the listener fires, so rapid toggles start one task per
        // change, each with its own value.
        l_2.G(l5.a_2.u(fragment), null, null, new SettingFragment$initView$1$5$1(fragment, isChecked, null), 3, null);
    }
}
