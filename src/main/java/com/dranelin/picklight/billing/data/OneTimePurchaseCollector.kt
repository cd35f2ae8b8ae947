/*
 * Handles each list of one-time purchases. The orderId of a member_lifetime purchase is saved to
 * the preferences store and tagged on crash reports. Then the repository decides whether one-time
 * state changed, the current details are saved if so, and the list is published.
 */
package com.dranelin.picklight.billing.data

import android.text.TextUtils
import android.util.Base64
import androidx.datastore.preferences.core.edit
import app.AppContextHolder
import com.android.billingclient.api.Purchase
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.coroutines.flow.FlowCollector
import prefs.PreferenceStores

class OneTimePurchaseCollector(private val repository: BillingRepository) : FlowCollector<List<Purchase>> {
    override suspend fun emit(value: List<Purchase>) {
        collectOneTimePurchases(value)
    }

    suspend fun collectOneTimePurchases(value: List<Purchase>) {
        BuglyLog.i("BillingRepository", "Collected one-time product purchases...")
        val currentState = repository.oneTimeProductDetails.value
        // Only the first matching purchase counts; if none matches, orderId is null and the store
        // step is skipped.
        val lifetimePurchase = value.firstOrNull { purchase ->
            purchase.a().any { it == "member_lifetime" }
        }
        // TextUtils.isEmpty rejects both null and an empty string, so an empty orderId is treated
        // as if there were none.
        val orderId = lifetimePurchase?.c?.optString("orderId")
            ?.takeIf { !TextUtils.isEmpty(it) }
        if (orderId != null) {
            BuglyLog.i("BillingRepository", "orderId: $orderId")
            val preferencesDataStore = PreferenceStores.preferencesStore(AppContextHolder.context)
            // Store the lifetime order id Base64-encoded and attach it to crash reports
            preferencesDataStore.edit { preferences ->
                val orderIdEncoded =
                    Base64.encodeToString(orderId.toByteArray(), Base64.NO_WRAP)
                preferences[PreferenceStores.orderIdKey] = orderIdEncoded
                // Runs inside the edit transaction, so crash reports carry exactly the encoded
                // value written to the store.
                CrashReport.putUserData(AppContextHolder.context, "main_id", orderIdEncoded)
            }
        }
        val shouldUpdateOneTimePurchases =
            repository.updateState(null, currentState, null).also {
                BuglyLog.i("BillingRepository", "hasChanged: $it")
            }
        if (shouldUpdateOneTimePurchases) {
            repository.localDataSource.updateOneTimeProductPurchases(currentState)
        }
        // The list is published in every case, after any local write.
        repository.publishPurchases(value)
    }
}
