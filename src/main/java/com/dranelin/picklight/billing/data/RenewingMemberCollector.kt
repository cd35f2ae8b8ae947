/*
 * Emits true when any purchase has "member_subscription" among a() and c() is true; an empty list
 * emits false.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class RenewingMemberCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val purchases = value as List<Purchase>
        // One Boolean goes downstream for each upstream list, so repeated lists produce repeated
        // values.
        downstream.emit(
            purchases.any { purchase ->
                purchase.a().contains ("member_subscription") && purchase.c()
            })
    }
}
