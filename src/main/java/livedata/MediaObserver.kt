/*
 * Content observer of the photo store: runs onChange's action on every change notification.
 */
package livedata

import android.database.ContentObserver
import android.os.Handler

class MediaObserver(private val action: () -> Unit, handler: Handler) : ContentObserver(handler) {
    override fun onChange(selfChange: Boolean) {
        action()
    }
}
