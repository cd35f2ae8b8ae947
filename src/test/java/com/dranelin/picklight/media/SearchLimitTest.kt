/*
 * Search through the search screen's view model: after the permission the photos are indexed, a
 * phrase (or a hint) shows the matching photo first, a non-member's searches are counted, and the
 * eleventh asks to join instead of searching.
 */
package com.dranelin.picklight.media

import com.dranelin.picklight.servePhotos
import com.dranelin.picklight.waitUntil
import event.DialogEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.dranelin.picklight.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.awt.Color

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchLimitTest {
    @Test
    fun ranksAndLimitsFreeSearches() {
        // The folder is kept so that a photo can be deleted from it later; each photo is one solid
        // colour, so a colour word should rank it first.
        val dir = servePhotos("red.png" to Color(220, 30, 30), "blue.png" to Color(30, 60, 200), "green.png" to Color(40, 170, 50))
        val model = QueryImageModel(RuntimeEnvironment.getApplication())
        val status = mutableListOf<String>()
        // Status messages are collected to check that indexing reported three new photos.
        model.loadResult.observeForever { status.add(it) }
        var dialog: DialogEvent? = null
        // The join dialog stays null until a non-member has used up the free searches.
        model.vipDialogEvent.observeForever { dialog = it }
        model.onPermissionsGranted()
        waitUntil("indexing") { model.getEncoderManager().savedEmbeddings.size == 3 }
        val app = RuntimeEnvironment.getApplication()
        assertTrue(status.joinToString(), status.any { it.startsWith(app.getString(R.string.new_photos_to_index, "3")) })

        // Ten searches that each find photos use up all the free searches, so the count is zero
        // afterwards.
        val queries = listOf("blue", "red flowers", "green trees", "blue sky", "red", "green", "blue", "red", "green field", "a red car")
        for (query in queries) {
            // Clearing the list lets the wait below see this query's results rather than the
            // previous ones.
            model.mediaList.value = null
            model.search(query)
            waitUntil("results of $query") { model.mediaList.value != null }
            val first = model.mediaList.value!!.first().title
            // The expected first photo is the query's first colour word plus ".png": "a red car"
            // gives "red", so "red.png".
            assertEquals(query, query.split(" ").first { it in setOf("red", "green", "blue") } + ".png", first)
            assertEquals(3, model.mediaList.value!!.size)
        }
        assertEquals(0, UsageStats.getAvailableCount())
        assertNull(dialog)

        // a photo removed from the store leaves the shown results
        File(dir, "green.png").delete()
        // The results shrink to two without a new search once the store no longer lists the
        // deleted photo.
        waitUntil("the removed photo to leave the results") { model.mediaList.value!!.size == 2 }
        assertTrue(model.mediaList.value!!.none { it.title == "green.png" })

        model.mediaList.value = null
        // The eleventh search is checked at once: it raises the join dialog and leaves the list
        // null.
        model.search("blue")
        assertEquals("join_vip", dialog?.action)
        assertNull(model.mediaList.value)
    }
}
