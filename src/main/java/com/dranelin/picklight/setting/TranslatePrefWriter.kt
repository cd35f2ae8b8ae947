/*
 * Puts the translate flag into a mutable preferences object, after logging it. It is meant to be
 * called inside a DataStore edit block, as TranslateSwitchSaver does.
 */
package com.dranelin.picklight.setting

import androidx.datastore.preferences.core.MutablePreferences
import com.dranelin.picklight.translate.TranslateHelper
import com.tencent.bugly.crashreport.BuglyLog

class TranslatePrefWriter(
    private val useTranslate: Boolean,
) {
    fun write(preferences: MutablePreferences) {
        BuglyLog.i("SettingFragment", "use translate = $useTranslate")
        // Overwrites any earlier value stored under the same key.
        preferences[TranslateHelper.useTranslateKey] = useTranslate
    }
}
