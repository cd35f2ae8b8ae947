/*
 * Shares a content Uri from an Activity through the system chooser, using an ACTION_SEND intent
 * whose MIME type comes from UriUtils and granting read permission on the Uri. The work sits in a
 * lambda that runs on a new thread when called from the main thread, or inline otherwise. Failures
 * to launch are reported as toasts.
 */
package com.dranelin.picklight.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dranelin.picklight.R
import extensions.showToastFromResource
import extensions.showToastWithDefault
import helpers.isOnMainThread
import app.util.UriUtils

fun Activity.sharePathIntent(uri: Uri) {
    val share = {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, uri)
            type = UriUtils.getMimeType(this@sharePathIntent, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        grantUriPermission("android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    getString(R.string.share_via)
                )
            )
        } catch (e: ActivityNotFoundException) {
            showToastFromResource(R.string.no_app_found)
        } catch (e: RuntimeException) {
            // Exceptions without a message show no toast.
            e.message?.let {
                showToastWithDefault(it)
            }
        } catch (e: Exception) {
            e.message?.let {
                showToastWithDefault(it)
            }
        }
    }

    // Moves the share off the main thread
    if (isOnMainThread()) {
        Thread { share() }.start()
    } else {
        share()
    }
}
