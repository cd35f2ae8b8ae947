/*
 * Emits downstream, for each purchase list, whether it holds any purchased product.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.FlowCollector

class OneTimeProductOwnedCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<List<Purchase>> {
    override suspend fun emit(value: List<Purchase>) {
        downstream.emit(value.any { purchase -> purchase.a().isNotEmpty() })
    }
}
