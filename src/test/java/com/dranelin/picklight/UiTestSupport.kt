/*
 * Helpers for the screen tests: run the main looper until a condition holds (the app's work runs
 * on the main dispatcher and on DataStore's and Room's threads), and set stored preferences.
 */
package com.dranelin.picklight

import android.os.Looper
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.PreferenceStores

fun waitUntil(what: String, timeoutMs: Long = 20000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Moves the main looper's clock too, so delayed main-thread work (delay, postDelayed) runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

fun editPreferences(block: (MutablePreferences) -> Unit) {
    runBlocking {
        PreferenceStores.dataStore(RuntimeEnvironment.getApplication()).edit { block(it) }
    }
}

fun <T> readPreferences(block: (Preferences) -> T): T = runBlocking {
    block(PreferenceStores.dataStore(RuntimeEnvironment.getApplication()).data.first())
}

/** Writes one solid-colour PNG per name into a new folder and serves it as the photo store. */
fun servePhotos(vararg photos: Pair<String, java.awt.Color>): java.io.File {
    val dir = java.nio.file.Files.createTempDirectory("photos").toFile()
    for ((name, color) in photos) {
        val image = java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = color
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        javax.imageio.ImageIO.write(image, "png", java.io.File(dir, name))
    }
    mediastore.FolderMediaStoreProvider.setFolder(dir)
    org.robolectric.Robolectric.setupContentProvider(
        mediastore.FolderMediaStoreProvider::class.java, android.provider.MediaStore.AUTHORITY
    )
    return dir
}

/** The photo store's id of the photo with this file name. */
fun photoId(name: String): Long {
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    resolver.query(
        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        arrayOf(android.provider.MediaStore.Images.Media._ID),
        android.provider.MediaStore.Images.Media.DISPLAY_NAME + " = ?", arrayOf(name), null
    )!!.use { cursor ->
        cursor.moveToFirst()
        return cursor.getLong(0)
    }
}
