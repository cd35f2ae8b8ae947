/*
 * The views of layout preview_actions: the share, open and delete buttons under a preview.
 */
package com.dranelin.picklight.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranelin.picklight.R;

/**
 * The constructor is private, so instances come only from bind, and all three buttons are non-null
 * after it returns.
 */
public final class PreviewActionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button shareButton;
    public final Button openButton;
    public final Button deleteButton;

    private PreviewActionsBinding(LinearLayout rootView, Button shareButton, Button openButton, Button deleteButton) {
        this.rootView = rootView;
        this.shareButton = shareButton;
        this.openButton = openButton;
        this.deleteButton = deleteButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the share, open and delete buttons in that order and stops at the first one
     * missing.
     */
    public static PreviewActionsBinding bind(View rootView) {
        // id is overwritten before each lookup, so the exception names the button that failed. For
        // example, if share and open are found but delete is not, the message names
        // R.id.delete_button.
        int id = R.id.share_button;
        Button shareButton = rootView.findViewById(id);
        if (shareButton != null) {
            id = R.id.open_button;
            Button openButton = rootView.findViewById(id);
            if (openButton != null) {
                id = R.id.delete_button;
                Button deleteButton = rootView.findViewById(id);
                if (deleteButton != null) {
                    // rootView must be a LinearLayout; any other view type throws
                    // ClassCastException here even when all buttons exist.
                    return new PreviewActionsBinding((LinearLayout) rootView, shareButton, openButton, deleteButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
