/*
 * Saves the translate switch state by opening a DataStore edit and handing the preferences to
 * TranslatePrefWriter. `save` suspends until the edit is committed.
 */
package com.dranelin.picklight.setting

import androidx.datastore.preferences.core.edit
import prefs.PreferenceStores

class TranslateSwitchSaver(
    private val fragment: SettingFragment,
    private val useTranslate: Boolean,
) {
    suspend fun save() {
        PreferenceStores.dataStore(fragment.requireContext()).edit { prefs ->
            TranslatePrefWriter(useTranslate).write(prefs)
        }
    }
}
