/*
 * The views of layout activity_main, built by hand in MainActivity once every one is found.
 */
package com.dranelin.picklight.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dranelin.picklight.widgets.SearchBar;

/**
 * Unlike the other bindings, this class has no bind or getRoot and does no null checks; the caller
 * must pass views that are already found.
 */
public final class MainBinding {
    public final CoordinatorLayout root;
    /**
     * tvTips receives the status text from ActivityObserver.
     */
    public final TextView appName;
    public final LottieAnimationView loadingLottieView;
    public final ProgressBar progressBar;
    /**
     * progressBar shows the indexing percent set by MediaObserver kind 0. recyclerView's adapter
     * is expected to be a ResultAdapter, which MediaObserver kind 1 casts to.
     */
    public final RecyclerView recyclerView;
    public final SearchBar searchBar;
    public final LinearLayout topLayout;
    public final TextView tvTips;

    public MainBinding(CoordinatorLayout root, TextView appName, LottieAnimationView loadingLottieView,
            ProgressBar progressBar, RecyclerView recyclerView, SearchBar searchBar,
            LinearLayout topLayout, TextView tvTips) {
        this.root = root;
        this.appName = appName;
        this.loadingLottieView = loadingLottieView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.searchBar = searchBar;
        this.topLayout = topLayout;
        this.tvTips = tvTips;
    }
}
