/*
 * Emits true when some purchase has "member_subscription" in a() while c() is false, the opposite
 * c() check to RenewingMemberCollector; an empty list gives false.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class PrepaidMemberCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val purchases = value as List<Purchase>
        downstream.emit(
            purchases.any { purchase ->
                !purchase.c() && purchase.a().contains ("member_subscription")
            }
        )
    }
}
