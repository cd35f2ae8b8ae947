/*
 * An image that membership content shows, by its address.
 */
package app.image

data class ImageResource(val imageUrl: String)
