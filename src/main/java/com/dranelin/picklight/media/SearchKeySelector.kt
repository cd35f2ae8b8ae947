/*
 * Key function that takes the media id from an id-score pair.
 */
package com.dranelin.picklight.media

val SearchKeySelector: (Pair<Long, Float>) -> Long = { it.first }

fun searchResultItem(item: Pair<Long, Float>): Long = SearchKeySelector(item)
