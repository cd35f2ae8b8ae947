/*
 * Runs the image search screen. It inflates and checks the layout, then sets up a two-column
 * result grid, a search bar and a looping loading animation. It subscribes observers to the
 * QueryImageModel's LiveData streams for download progress, load results, failures, membership
 * dialogs and the media list. A search clears the grid, shows the loading animation, passes the
 * query to the view model and closes the keyboard. On first launch a guide dialog runs before the
 * image-read permission is requested.
 */
package com.dranelin.picklight

import app.adapter.ResultAdapter
import android.Manifest
import android.animation.Animator
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.dranelin.picklight.base.BaseActivity
import com.dranelin.picklight.helper.UserGuide
import com.dranelin.picklight.media.QueryImageModel
import com.dranelin.picklight.widgets.SearchBar
import com.permissionx.guolindev.PermissionX
import com.dranelin.picklight.databinding.MainBinding
import com.dranelin.picklight.utils.gone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import listener.ActivityObserver
import listener.MainObserver
import listener.MediaObserver

/**
 * The delegated scope runs on the main thread, and its SupervisorJob stops one failed child
 * coroutine from cancelling the others; the launch in onCreate uses it.
 */
class MainActivity : BaseActivity(), CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main) {

    companion object {
        private const val DEFAULT_CODE = 0
    }

    /**
     * The binding is built by hand on first access, so the layout is inflated once and
     * binding.root is the same view later given to setContentView.
     */
    val binding: MainBinding by lazy {
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Every child view is required; the first one missing is reported by its id
        var id = R.id.appName
        // Each lookup sets id just before it runs, and a null result leaves the block through
        // return@run. Control then reaches the throw with id still naming that view: if
        // recyclerView is absent, the message carries R.id.recyclerView's resource name.
        run {
            val appName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.loadingLottieView
            val loadingLottieView = ViewBindings.findChildViewById<LottieAnimationView>(view, id) ?: return@run
            id = R.id.progressBar
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, id) ?: return@run
            id = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.searchBar
            val searchBar = ViewBindings.findChildViewById<SearchBar>(view, id) ?: return@run
            id = R.id.topLayout
            val topLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.tv_tips
            val tvTips = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // This is reached only when all seven views are found. The root must be a
            // CoordinatorLayout, or the cast throws ClassCastException.
            return@lazy MainBinding(
                view as CoordinatorLayout, appName, loadingLottieView, progressBar,
                recyclerView, searchBar, topLayout, tvTips
            )
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
    /**
     * ViewModelProvider scoped to the activity returns the same QueryImageModel across
     * configuration changes, so LiveData values survive rotation.
     */
    val viewModel: QueryImageModel by lazy { ViewModelProvider(this).get(QueryImageModel::class.java) }
    private var adapter: ResultAdapter = ResultAdapter()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // 保持屏幕长亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // This is the first read of binding, so inflation and the missing-view check happen here,
        // before any child view is configured.
        setContentView(binding.root)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = GridLayoutManager(this, 2)

        // With a maximum of 100, a progress value of 50 fills half the bar.
        binding.progressBar.max = 100

        // An effectively endless repeat count keeps the animation looping, and that loop is what
        // lets the animated hide path wait for an onAnimationRepeat callback.
        binding.loadingLottieView.repeatCount = Int.MAX_VALUE
        binding.loadingLottieView.setAnimation("loading.json")

        binding.appName.typeface = Typeface.createFromAsset(assets, "Bq14dME7dVuW.ttf")
        viewModel.downloadProgress.observe(this, MediaObserver(binding, 0))
        // The animation is shown before the result observers are attached, so it runs from startup
        // until something hides it.
        showLoadingLottieView()
        viewModel.loadResult.observe(this, ActivityObserver(binding, this))

        viewModel.resultFailureObserver.observe(this, MainObserver(this))
        viewModel.vipDialogEvent.observe(this, MainActivityListener(this))

        binding.searchBar.toolbar.inflateMenu(R.menu.menu_search)
        binding.searchBar.hintText = UserGuide.getRandomSearchHint()
        viewModel.mediaList.observe(this, MediaObserver(this, 1))
        // The grid is emptied first so results from the previous query are not shown while the new
        // search loads.
        binding.searchBar.onEditorActionListener = { text ->
            adapter.submitList(emptyList())
            // With an empty field the current hint is copied in and becomes the query: an empty
            // field with hint "cats" searches for "cats".
            if (text.isEmpty()) {
                binding.searchBar.setText(binding.searchBar.hintText)
            }
            // The query is read after the possible hint copy, never from the callback's text
            // argument.
            val query = binding.searchBar.text
            showLoadingLottieView()
            viewModel.search(query)
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }
        binding.searchBar.toolbar.setOnMenuItemClickListener(ActivityObserver(this, binding))

        (this?.application as PickLightApp)?.let { application ->
            lifecycle.addObserver(application.billingClientLifecycle)
        }

        launch {
            UserGuide.showFirstLaunchGuideDialogIfNeed(this@MainActivity) {
                PermissionX.init(this@MainActivity)
                    .permissions(
                        listOf(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    )
                    .onExplainRequestReason(MainObserver(this@MainActivity))
                    .request(MainActivityListener(this@MainActivity))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope's coroutines, such as the first-launch guide, end with the activity.
        cancel()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, so the displayed photo count is refreshed
        // after the user comes back from elsewhere.
        viewModel.updateDisplayPhotoNum()
    }

    /**
     * This does nothing unless the animation is visible. With animate set, it does not stop at
     * once: the listener waits for the next loop boundary, then removes every listener, cancels
     * and hides, so the loop ends at a full cycle instead of mid-frame.
     */
    fun hideLoadingLottieView(animate: Boolean) {
        if (binding.loadingLottieView.visibility == View.VISIBLE) {
            if (animate) {
                binding.loadingLottieView.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }
                    override fun onAnimationEnd(animation: Animator) {
                    }
                    override fun onAnimationCancel(animation: Animator) {
                    }
                    override fun onAnimationRepeat(animation: Animator) {
                        if (binding.loadingLottieView.isAnimating) {
                            binding.loadingLottieView.removeAllAnimatorListeners()
                            binding.loadingLottieView.cancelAnimation()
                            binding.loadingLottieView.gone()
                        }
                    }
                })
            } else {
                // The immediate path hides and stops the animation in the same call, with no wait
                // for a loop boundary.
                binding.loadingLottieView.gone()
                binding.loadingLottieView.cancelAnimation()
            }
        }
    }

    fun showLoadingLottieView() {
        // Only the GONE state triggers playback, so a second call while the animation is visible
        // does not restart it; an INVISIBLE view is left as it is.
        if (binding.loadingLottieView.visibility == View.GONE) {
            binding.loadingLottieView.visibility = View.VISIBLE
            binding.loadingLottieView.playAnimation()
        }
    }

    /** Shows the loading animation, or hides it at once. */
    fun setLoading(loading: Boolean) {
        if (loading) showLoadingLottieView() else hideLoadingLottieView(false)
    }
}
