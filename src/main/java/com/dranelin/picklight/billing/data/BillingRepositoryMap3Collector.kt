/*
 * Emits downstream, for each purchase list, whether it holds any purchased product.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class BillingRepositoryMap3Collector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val purchases = value as List<Purchase>
        downstream.emit(purchases.any { purchase -> purchase.a().isNotEmpty() })
    }
}
