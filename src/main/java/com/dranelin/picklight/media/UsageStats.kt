/*
 * Tracks how many times a feature has been used against a fixed limit of 10, storing the count
 * plus first and last usage times in Preferences DataStore. Writes are suspend calls through
 * dataStore.edit, while the two reads block their caller with runBlocking to fetch the current
 * snapshot.
 */
package com.dranelin.picklight.media

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import com.tencent.bugly.crashreport.BuglyLog
import app.AppContextHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import prefs.PreferenceStores

object UsageStats {

    private val dataStore = PreferenceStores.create(
        context = AppContextHolder.appContext
    )

    val usageCountKey = intPreferencesKey("usage_count")
    private val lastUsageTimeKey = longPreferencesKey("last_usage_time")
    private val firstUsageTimeKey = longPreferencesKey("first_usage_time")

    private val limit = 10

    fun isCountAvailable(): Boolean {
        // A missing counter reads as 0, so a fresh install reports uses as available.
        val usageCount = runBlocking {
            PreferenceStores.create(context = AppContextHolder.appContext)
                .data.first().toPreferences()[usageCountKey] ?: 0
        }
        return usageCount < limit
    }

    fun getAvailableCount(): Int {
        val usageCount = runBlocking {
            PreferenceStores.create(context = AppContextHolder.appContext)
                .data.first().toPreferences()[usageCountKey] ?: 0
        }
        // Not clamped: 3 uses give 7, and 12 uses give -2.
        val countAvailable = limit - usageCount
        BuglyLog.i("UsageStats", "usageCount: $usageCount countAvailable: $countAvailable")
        return countAvailable
    }

    suspend fun resetUsageCount() {
        dataStore.edit {
            BuglyLog.i("UsageStats", "resetUsageCount")
            // Only the counter is reset; both timestamps keep their values.
            it[usageCountKey] = 0
        }
    }

    suspend fun incrementUsageCount() {
        // The block runs as one DataStore transaction, so concurrent increments read and write in
        // turn and none is lost.
        dataStore.edit {
            val currentTime = System.currentTimeMillis()
            // The first usage time is only written once
            if (!it.contains(firstUsageTimeKey)) {
                it[firstUsageTimeKey] = currentTime
            }
            val usageCount = it[usageCountKey] ?: 0
            it[usageCountKey] = usageCount + 1
            it[lastUsageTimeKey] = currentTime
        }
    }
}
