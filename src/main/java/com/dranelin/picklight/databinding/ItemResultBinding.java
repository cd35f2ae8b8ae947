/*
 * The view of layout item_result: one photo cell of the result grid.
 */
package com.dranelin.picklight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.dranelin.picklight.R;

/**
 * The layout's root is the photo view itself, so rootView and ivResult are the same object.
 */
public final class ItemResultBinding implements ViewBinding {
    private final ImageView rootView;
    public final ImageView ivResult;

    private ItemResultBinding(ImageView rootView, ImageView ivResult) {
        this.rootView = rootView;
        this.ivResult = ivResult;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static ItemResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false, so the returned view is the inflated
        // ImageView and not the parent. The parent is still passed so its layout params apply.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookup happens here, so bind never throws a missing-view exception. A root that is
     * not an ImageView fails the cast instead.
     */
    public static ItemResultBinding bind(View rootView) {
        ImageView ivResult = (ImageView) rootView;
        return new ItemResultBinding(ivResult, ivResult);
    }
}
