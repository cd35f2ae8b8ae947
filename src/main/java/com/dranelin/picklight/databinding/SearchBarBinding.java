/*
 * The views of layout search_bar: the toolbar that is its root and the search field inside it.
 */
package com.dranelin.picklight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.dranelin.picklight.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * The root of search_bar is the toolbar itself, so rootView and topToolbar refer to the same
 * object.
 */
public final class SearchBarBinding implements ViewBinding {
    private final MaterialToolbar rootView;
    public final MaterialToolbar topToolbar;
    public final EditText topToolbarSearch;

    private SearchBarBinding(MaterialToolbar rootView, MaterialToolbar topToolbar, EditText topToolbarSearch) {
        this.rootView = rootView;
        this.topToolbar = topToolbar;
        this.topToolbarSearch = topToolbarSearch;
    }

    @Override
    public MaterialToolbar getRoot() {
        return rootView;
    }

    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false so the returned view is the toolbar
        // rather than the parent. It is then added by hand when attachToParent is true, in which
        // case parent must be non-null.
        View root = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchBarBinding bind(View rootView) {
        // The search field is the only child looked up. It is checked before the root cast, so a
        // missing field is reported as a missing view, not as a cast failure.
        EditText topToolbarSearch = rootView.findViewById(R.id.top_toolbar_search);
        if (topToolbarSearch == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.top_toolbar_search));
        }
        // The cast throws ClassCastException when the root is not a MaterialToolbar.
        MaterialToolbar topToolbar = (MaterialToolbar) rootView;
        return new SearchBarBinding(topToolbar, topToolbar, topToolbarSearch);
    }
}
