/*
 * A request to show a dialog: title, message, the positive and negative button texts, and the
 * action the positive button stands for (such as "join_vip").
 */
package event

class DialogEvent(
    @JvmField val title: String,
    @JvmField val message: String,
    @JvmField val positiveText: String,
    @JvmField val negativeText: String? = null
) {
    @JvmField var action: String? = null
}
