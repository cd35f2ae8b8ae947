/*
 * The MIME type of a content uri, as its content provider reports it, else from the file
 * extension, else a generic image type.
 */
package app.util

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap

object UriUtils {
    @JvmStatic
    fun getMimeType(context: Context, uri: Uri): String {
        context.contentResolver.getType(uri)?.let { return it }
        val extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "image/*"
    }
}
