/*
 * Reads the display photo count from each emitted Preferences value, defaulting to 100 when unset,
 * and forwards it downstream.
 */
package com.dranelin.picklight.media

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import prefs.PreferenceStores

class DisplayPhotoNumCollector<T>(val collector: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        val displayNum = preferences.get(PreferenceStores.DISPLAY_PHOTO_NUM) ?: 100
        collector.emit(displayNum)
    }
}
