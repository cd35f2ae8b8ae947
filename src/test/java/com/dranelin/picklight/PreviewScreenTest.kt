/*
 * The photo preview under Robolectric, on photos served by the photo store stand-in: a result
 * opens its preview, share and open-with send the photo through choosers, delete removes it (its
 * system request is started once, also when the view is made again).
 */
package com.dranelin.picklight

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ResultAdapter
import app.media.MediaItem
import com.dranelin.picklight.pager.AlbumPreviewActivity
import com.dranelin.picklight.pager.AlbumPreviewFragment
import mediastore.FolderMediaStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.io.File

/**
 * Each test builds its screens through Robolectric on the JVM. The photos are PNG files named by
 * the test, each with one colour, and are handed to servePhotos as name-to-Color pairs.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewScreenTest {

    /**
     * Starts AlbumPreviewActivity for one store id the way a tapped result does, through the
     * mediaStoreId extra. It returns the activity with its AlbumPreviewFragment, and single()
     * throws if the activity holds no such fragment or more than one.
     */
    private fun open(id: Long): Pair<AlbumPreviewActivity, AlbumPreviewFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), AlbumPreviewActivity::class.java)
            .putExtra("mediaStoreId", id)
        val activity = Robolectric.buildActivity(AlbumPreviewActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AlbumPreviewFragment>().single()
        return activity to fragment
    }

    /**
     * The content Uri of a photo id under the external images collection, e.g. id 42 gives that
     * collection's Uri with /42 appended. The share, view and click checks compare against it.
     */
    private fun uriOf(id: Long): Uri =
        Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString())

    @Test
    fun resultOpensPreviewWithTitle() {
        servePhotos("red.png" to Color.RED)
        val id = photoId("red.png")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val adapter = activity.binding.recyclerView.adapter as ResultAdapter
        // The list is submitted by hand rather than through a search, so the grid holds just this
        // one item, carrying the photo's name, id and Uri string.
        adapter.submitList(listOf(MediaItem("red.png", 0, 0, uriOf(id).toString(), id)))
        waitUntil("the grid") {
            // The block measures and lays out the grid at 1080 by 1920 on every check, so the
            // submitted item can show up as the one child view that is then clicked.
            activity.binding.recyclerView.measure(1080, 1920)
            activity.binding.recyclerView.layout(0, 0, 1080, 1920)
            activity.binding.recyclerView.childCount == 1
        }
        activity.binding.recyclerView.getChildAt(0).performClick()
        // The shadow records the started intent instead of launching it, so the preview itself is
        // built separately below with open.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(AlbumPreviewActivity::class.java.name, started.component!!.className)
        assertEquals(id, started.getLongExtra("mediaStoreId", 0))

        val (preview, fragment) = open(id)
        waitUntil("the title") { fragment.binding.mediumViewerToolbar.title == "red.png" }
        // A preview whose photo is found stays open, while in missingPhotoCloses an unknown id
        // finishes it.
        assertFalse(preview.isFinishing)
    }

    @Test
    fun shareAndOpenWithUseChoosers() {
        servePhotos("blue.png" to Color.BLUE)
        val id = photoId("blue.png")
        val (activity, fragment) = open(id)
        waitUntil("the title") { fragment.binding.mediumViewerToolbar.title == "blue.png" }

        fragment.binding.actions.shareButton.performClick()
        var chooser: Intent? = null
        // Each check takes the next recorded start and keeps it in chooser, so the share chooser
        // may be started some time after the click.
        waitUntil("the share chooser") { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the real intent in EXTRA_INTENT. The send intent must carry the PNG
        // type and the photo's content Uri as its stream.
        val share = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("image/png", share.type)
        assertEquals(uriOf(id), share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))

        fragment.binding.actions.openButton.performClick()
        // The open chooser is read right after the click with no waiting, so the test expects it
        // to be started during performClick.
        val openChooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, openChooser.action)
        val view = openChooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(uriOf(id), view.data)
        assertEquals("image/png", view.type)
    }

    @Test
    fun deleteRemovesPhotoAndCloses() {
        val dir: File = servePhotos("green.png" to Color.GREEN)
        val id = photoId("green.png")
        val (activity, fragment) = open(id)
        waitUntil("the title") { fragment.binding.mediumViewerToolbar.title == "green.png" }

        fragment.binding.actions.deleteButton.performClick()
        // lastIntentSenderRequest is the system delete confirmation that the fragment starts for
        // the photo.
        waitUntil("the delete request") { shadowOf(activity).lastIntentSenderRequest != null }
        // The view is made again (as on a rotation): the request is not started a second time.
        val request = shadowOf(activity).lastIntentSenderRequest
        // Detaching and then attaching with commitNow destroys and makes the fragment's view again
        // at once. assertSame then shows that no second request replaced the recorded one.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        assertSame(request, shadowOf(activity).lastIntentSenderRequest)
        // The user confirms the system's delete request.
        FolderMediaStoreProvider.confirmDeletes(activity.contentResolver)
        // The test delivers the answer itself with request code 4147 and RESULT_OK. Afterwards the
        // file must be gone from the served folder, and the preview must be finishing.
        fragment.onActivityResult(4147, Activity.RESULT_OK, null)
        assertFalse(File(dir, "green.png").exists())
        assertTrue(activity.isFinishing)
        waitUntil("the toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.photo_deleted) }
    }

    @Test
    fun missingPhotoCloses() {
        servePhotos("red.png" to Color.RED)
        // No photo served in this test has id 12345, so the preview is expected to finish on its
        // own.
        val (activity, _) = open(12345L)
        waitUntil("the screen to close") { activity.isFinishing }
    }
}
