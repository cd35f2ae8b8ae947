/*
 * Reads image rows from the MediaStore external images collection into MediaItem objects. Both
 * query methods run the content resolver query on Dispatchers.IO and project the same four
 * columns. They hand the cursor to readImages, which needs exactly those columns and closes the
 * cursor when it finishes. One method looks up a single image by its MediaStore id. The other
 * returns every image added at or after a fixed threshold, newest first.
 */
package com.dranelin.picklight.media

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.MediaItem
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

class ImageFetcher {
    fun readImages(cursor: Cursor): List<MediaItem> {
        val images = mutableListOf<MediaItem>()
        // use closes the cursor even if a read throws. getColumnIndexOrThrow throws
        // IllegalArgumentException when the cursor lacks any of the four projected columns.
        cursor.use { c ->
            val idCol = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val nameCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            val dateCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)
            val modifiedCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)


            while (c.moveToNext()) {
                val id = c.getLong(idCol)
                val name = c.getString(nameCol)
                val dateAdded = c.getLong(dateCol)
                val dateModified = c.getLong(modifiedCol)
                // The content URI is the collection URI with the row id appended; for example, id
                // 42 gives the external images URI ending in /42.
                val uri = Uri.withAppendedPath(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id.toString(),
                )
                // A null display name becomes an empty string, and the URI is stored as a string
                // next to the raw id.
                val item = MediaItem(name ?: "",dateAdded, dateModified, uri.toString(), id)
                images.add(item)
            }
        }
        return images
    }

    suspend fun queryImageByMediaId(context: Context, mediaStoreId: Long): MediaItem? {
        BuglyLog.i("ImageFetcher", "queryImageByMediaId mediaStoreId=$mediaStoreId")

        val images : List<MediaItem> = withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED
            )
            // Filtering on _ID matches at most one row, so the DATE_ADDED sort does not change the
            // result.
            val selection = "${MediaStore.Images.Media._ID} = ?"
            val args = arrayOf(mediaStoreId.toString())
            val sort = "${MediaStore.Images.Media.DATE_ADDED} DESC"

            val query = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                args,
                sort
            )

            val readImages = query?.let { readImages(it) }?: emptyList()
            return@withContext readImages
        }

        // Returns null when no row has that id or when the resolver returned no cursor.
        return images.firstOrNull()
    }

    suspend fun queryImages(context: Context): List<MediaItem> {
        val images = withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED
            )
            val df = SimpleDateFormat("dd.MM.yyyy")
            // If parsing returns null, the threshold falls back to 0, which lets through every row
            // whose DATE_ADDED is not negative. The value is passed to the query as a string bind
            // argument.
            val minDateAdded = df.parse("22.10.2008")?.time?.let { TimeUnit.MILLISECONDS.toSeconds(it) }?: 0
            val selection = "${MediaStore.Images.Media.DATE_ADDED} >= ?"
            val args = arrayOf(minDateAdded.toString())
            // The most recently added images come first in the returned list.
            val sort = "${MediaStore.Images.Media.DATE_ADDED} DESC"

            val query = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                args,
                sort
            )

            val readImages = query?.let { readImages(it) }?: emptyList()
            return@withContext readImages
        }
        return images
    }


}
