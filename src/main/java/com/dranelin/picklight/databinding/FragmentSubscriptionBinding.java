/*
 * The views of layout fragment_subscription, the subscription panel.
 */
package com.dranelin.picklight.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dranelin.picklight.R;

/**
 * Every public field is non-null once bind returns, because bind throws on the first id that has
 * no view.
 */
public final class FragmentSubscriptionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView priceText;
    public final TextView statusText;
    public final LinearLayout availableSearchCountLayout;
    public final TextView availableSearchCountText;
    public final Button test;
    public final LinearLayout llTestConsume;
    public final EditText editText;
    public final Button joinMember;

    private FragmentSubscriptionBinding(LinearLayout rootView, TextView priceText, TextView statusText,
            LinearLayout availableSearchCountLayout, TextView availableSearchCountText, Button test,
            LinearLayout llTestConsume, EditText editText, Button joinMember) {
        this.rootView = rootView;
        this.priceText = priceText;
        this.statusText = statusText;
        this.availableSearchCountLayout = availableSearchCountLayout;
        this.availableSearchCountText = availableSearchCountText;
        this.test = test;
        this.llTestConsume = llTestConsume;
        this.editText = editText;
        this.joinMember = joinMember;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSubscriptionBinding bind(View rootView) {
        // The order of these ids must match the indexes and casts in the constructor call below.
        // For example, R.id.test sits at index 4 and is cast to Button.
        int[] ids = {R.id.price_text, R.id.status_text, R.id.available_search_count_layout,
                R.id.available_search_count_text, R.id.test, R.id.ll_test_consume, R.id.edit_text,
                R.id.join_member};
        View[] views = new View[ids.length];
        // The loop stops at the first missing view, so later ids are never looked up. The
        // exception carries that view's resource name.
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each view is cast to the type its position expects. A view of another type in the layout
        // throws ClassCastException here rather than a missing-view error.
        return new FragmentSubscriptionBinding((LinearLayout) rootView, (TextView) views[0],
                (TextView) views[1], (LinearLayout) views[2], (TextView) views[3], (Button) views[4],
                (LinearLayout) views[5], (EditText) views[6], (Button) views[7]);
    }
}
