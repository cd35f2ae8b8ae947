/*
 * Saves a display count through a DataStore edit that passes the preferences to DisplayNumWriter.
 * The suspend call returns only once the edit has been persisted.
 */
package com.dranelin.picklight.setting

import androidx.datastore.preferences.core.edit
import prefs.PreferenceStores

class DisplayNumSaver(
    private val fragment: SettingFragment,
    private val num: Int,
) {
    suspend fun save() {
        PreferenceStores.dataStore(fragment.requireContext()).edit { prefs ->
            DisplayNumWriter(num).write(prefs)
        }
    }
}
