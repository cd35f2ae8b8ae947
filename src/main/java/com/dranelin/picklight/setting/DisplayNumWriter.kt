/*
 * Stores a display count under the key that SettingFragment reads for its slider. When that key is
 * absent, the fragment shows 100 instead.
 */
package com.dranelin.picklight.setting

import androidx.datastore.preferences.core.MutablePreferences
import com.tencent.bugly.crashreport.BuglyLog
import prefs.PreferenceStores

class DisplayNumWriter(
    private val num: Int,
) {
    fun write(preferences: MutablePreferences) {
        BuglyLog.i("SettingFragment", "display num = $num")
        preferences[PreferenceStores.displayNumKey] = num
    }
}
