/*
 * Emits true when any purchase has "premium_subscription" in a() and c() is true, and false
 * otherwise, including for an empty list.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class RenewingPremiumCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val purchases = value as List<Purchase>
        downstream.emit(
            purchases.any { purchase ->
                purchase.a().contains ("premium_subscription") && purchase.c()
            })
    }
}
