/*
 * View helpers: gone() hides a view and frees its space in the layout.
 */
package com.dranelin.picklight.utils

import android.view.View

fun View.gone() {
    visibility = View.GONE
}
