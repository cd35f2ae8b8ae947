/*
 * One image of the device's photo store: its display name, added and modified times (seconds), its
 * content URI as a string and its MediaStore id. Equality is by value, so lists of items can be
 * matched against a fresh query.
 */
package app.media

data class MediaItem(
    @JvmField val title: String,
    @JvmField val dateAdded: Long,
    @JvmField val dateModified: Long,
    @JvmField val uri: String,
    @JvmField val id: Long
)
