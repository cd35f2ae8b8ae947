/*
 * Toast helpers as Context extensions, passing on to AppUtils.
 */
package extensions

import android.content.Context
import app.ui.AppUtils

fun Context.showToastFromResource(messageRes: Int) = AppUtils.showToastFromResource(this, messageRes)

fun Context.showToastWithDefault(message: String) = AppUtils.showToastWithDefault(this, message)
