/*
 * The views of layout fragment_album_preview: toolbar, photo and the included action buttons.
 */
package com.dranelin.picklight.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.dranelin.picklight.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The constructor is private, so instances come only from bind, which checks every child view
 * before building one; the three public fields are therefore never null.
 */
public final class FragmentAlbumPreviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar mediumViewerToolbar;
    public final ImageView ivPhoto;
    public final PreviewActionsBinding actions;

    private FragmentAlbumPreviewBinding(LinearLayout rootView, MaterialToolbar mediumViewerToolbar,
            ImageView ivPhoto, PreviewActionsBinding actions) {
        this.rootView = rootView;
        this.mediumViewerToolbar = mediumViewerToolbar;
        this.ivPhoto = ivPhoto;
        this.actions = actions;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the toolbar, the photo and the included actions block in that order, nesting each
     * lookup inside the previous success. The first view that is missing ends the search and is
     * named in the exception.
     */
    public static FragmentAlbumPreviewBinding bind(View rootView) {
        // id always holds the id of the most recent lookup, so the message on the exception line
        // names the first view that was not found. For example, if the toolbar is found but
        // iv_photo is not, id is still R.id.iv_photo there.
        int id = R.id.medium_viewer_toolbar;
        MaterialToolbar mediumViewerToolbar = rootView.findViewById(id);
        if (mediumViewerToolbar != null) {
            id = R.id.iv_photo;
            ImageView ivPhoto = rootView.findViewById(id);
            if (ivPhoto != null) {
                id = R.id.actions;
                // This is the root of the included preview_actions layout.
                // PreviewActionsBinding.bind then checks its three buttons and may throw its own
                // missing-view exception.
                View actions = rootView.findViewById(id);
                if (actions != null) {
                    return new FragmentAlbumPreviewBinding((LinearLayout) rootView, mediumViewerToolbar,
                            ivPhoto, PreviewActionsBinding.bind(actions));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
