/*
 * Handles each list of subscription purchases by asking the repository whether subscription state
 * changed. If it did, the current details are saved locally, and then the list is published.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionPurchaseCollector(private val repository: BillingRepository) : FlowCollector<List<Purchase>> {
    override suspend fun emit(value: List<Purchase>) {
        collectSubscriptionPurchases(value)
    }

    suspend fun collectSubscriptionPurchases(value: List<Purchase>) {
        BuglyLog.i("BillingRepository", "Collected subscription purchases...")
        val currentSubscriptionState = repository.subscriptionProductDetails.value
        val shouldUpdateSubscriptions = repository.updateState(currentSubscriptionState, null, value)
        if (shouldUpdateSubscriptions) {
            repository.localDataSource.updateSubscriptions(currentSubscriptionState)
        }
        // Publishing runs whether or not anything was saved, and only after the local write has
        // finished.
        repository.publishPurchases(value)
    }
}
