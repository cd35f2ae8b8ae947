/*
 * The search screen under Robolectric: its views, the first-launch guide shown once before the
 * photo permission is asked, and the answers to that ask.
 */
package com.dranelin.picklight

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dranelin.picklight.helper.UserGuide
import com.dranelin.picklight.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * NATIVE graphics mode gives real bitmap decoding and drawing. The pause set before each test
 * keeps the loading animation from producing frames on its own.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchScreenTest {

    // Native graphics decode the photos for indexing; frames then come only as time passes, so the
    // endless loading animation doesn't hold the looper.
    @org.junit.Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /**
     * setup runs create, start and resume, so whatever MainActivity begins on start, such as the
     * guide or the permission ask, is already under way when it returns.
     */
    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Returns the latest dialog only while it still shows, so a dismissed dialog counts as absent.
     * It serves both the guide and the membership dialog.
     */
    private fun guideDialog(): AlertDialog? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    @Test
    fun firstLaunchShowsGuideThenAsksPermission() {
        // Removing the flag makes this launch count as the first one. The other tests store false
        // so that the guide is skipped.
        editPreferences { it.remove(UserGuide.firstLaunchKey) }
        val activity = launch()
        // Right after launch, the loading animation is visible and the search bar already shows a
        // hint.
        assertEquals(View.VISIBLE, activity.binding.loadingLottieView.visibility)
        assertTrue(activity.binding.searchBar.hintText.isNotEmpty())

        waitUntil("the guide dialog") { guideDialog() != null }
        val dialog = guideDialog()!!
        val text = activity.getString(R.string.first_launch_user_guide)
        assertEquals(text, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The permission is asked only once the guide is closed.
        assertNull(shadowOf(activity).lastRequestedPermission)
        // Pressing the guide's positive button is what lets the permission ask follow.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitUntil("the permission ask") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Only READ_MEDIA_IMAGES is asked. By then the stored first-launch flag reads false, so
        // the guide won't come again.
        assertEquals(listOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions.toList())
        assertEquals(false, readPreferences { it[UserGuide.firstLaunchKey] })
    }

    @Test
    fun secondLaunchAsksPermissionWithoutGuide() {
        editPreferences { it[UserGuide.firstLaunchKey] = false }
        val activity = launch()
        waitUntil("the permission ask") { shadowOf(activity).lastRequestedPermission != null }
        // With the flag already false, the ask comes and no guide dialog shows.
        assertNull(guideDialog())
    }

    @Test
    fun deniedPermissionShowsSnackbarAndStopsLoading() {
        editPreferences { it[UserGuide.firstLaunchKey] = false }
        val activity = launch()
        waitUntil("the permission ask") { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // The ask is answered by calling onRequestPermissionsResult directly, with a denial for
        // every requested permission.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        )
        val message = activity.getString(R.string.access_permission_failed)
        // The snackbar has no binding field, so findText searches the whole view tree under
        // binding.root for its exact message.
        waitUntil("the snackbar") { findText(activity.binding.root, message) }
        assertEquals(View.GONE, activity.binding.loadingLottieView.visibility)
    }

    @Test
    fun menuOpensSettings() {
        editPreferences { it[UserGuide.firstLaunchKey] = false }
        val activity = launch()
        val menu = activity.binding.searchBar.toolbar.menu
        assertNotNull(menu.findItem(R.id.settings))
        // performIdentifierAction runs the item's handler the way a tap would, and the start of
        // SettingActivity is recorded by the shadow.
        menu.performIdentifierAction(R.id.settings, 0)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun grantedPermissionIndexesThenSearchFillsGrid() {
        editPreferences { it[UserGuide.firstLaunchKey] = false }
        // Two one-colour photos give the query red a single photo that should rank first.
        servePhotos("red.png" to java.awt.Color.RED, "green.png" to java.awt.Color.GREEN)
        // The permission is granted before launch, so indexing can start without an ask to answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = launch()
        val indexed = activity.getString(R.string.all_photos_indexed)
        // new_photos_to_index is formatted with an empty argument and trimmed, so its text is
        // looked for without the count.
        val newPhotos = activity.getString(R.string.new_photos_to_index, "").trim()
        // Indexing counts as done once the tip shows either message and the progress bar reads
        // 100. The 60 second limit leaves time to process both photos.
        waitUntil("indexing", 60000) {
            val tips = activity.binding.tvTips.text.toString()
            (tips.contains(indexed) || tips.contains(newPhotos)) && activity.binding.progressBar.progress == 100
        }
        val field = activity.findViewById<android.widget.EditText>(R.id.top_toolbar_search)!!
        field.setText("red")
        // IME_ACTION_SEARCH is the action the keyboard's search key sends.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val adapter = activity.binding.recyclerView.adapter as app.adapter.ResultAdapter
        waitUntil("results", 30000) { adapter.itemCount > 0 }
        assertEquals("red.png", adapter.currentList.first().title)
        // The grid cell shows its photo (Glide reads small cells through the store's thumbnails).
        waitUntil("a grid cell's photo", 30000) {
            // The first child's iv_result gets a drawable only once the photo has been loaded into
            // the cell.
            activity.binding.recyclerView.getChildAt(0)?.findViewById<android.widget.ImageView>(R.id.iv_result)?.drawable != null
        }
        // The loading animation hides at the end of its current loop.
        waitUntil("the loading animation to hide") { activity.binding.loadingLottieView.visibility == View.GONE }
    }

    @Test
    fun membershipDialogOpensSubscriptionPanel() {
        editPreferences { it[UserGuide.firstLaunchKey] = false }
        val activity = launch()
        // The test builds the event itself, with action join_vip and a limit text of 10, and posts
        // it to vipDialogEvent the way the view model's value would change.
        val event = event.DialogEvent(
            activity.getString(R.string.tips),
            activity.getString(R.string.experience_reach_limit, "10"),
            activity.getString(R.string.join_vip)
        ).apply { action = "join_vip" }
        activity.viewModel.vipDialogEvent.value = event
        waitUntil("the membership dialog") { guideDialog() != null }
        val dialog = guideDialog()!!
        // While the membership dialog shows, the loading animation is gone.
        assertEquals(View.GONE, activity.binding.loadingLottieView.visibility)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var started: android.content.Intent? = null
        waitUntil("the settings screen") { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(SettingActivity::class.java.name, started!!.component!!.className)
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. ViewGroups are walked
     * child by child, and the search stops at the first match.
     */
    private fun findText(view: View, text: String): Boolean {
        if (view is TextView && view.text.toString() == text) return true
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) if (findText(view.getChildAt(i), text)) return true
        }
        return false
    }
}
