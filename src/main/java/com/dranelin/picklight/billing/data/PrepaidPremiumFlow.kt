/*
 * Derives a premium flag from each purchase list the upstream emits, producing exactly one Boolean
 * per list, in order.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a Flow<List<Purchase>> into a Flow<Boolean> that emits true if any purchase with [Purchase.c]
 * false includes the premium subscription product, otherwise it emits false.
 */
class PrepaidPremiumFlow(private val upstream: Flow<List<Purchase>>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect { purchases ->
      val hasPremium =
        purchases.any { !it.c() && it.a().contains("premium_subscription") }
      collector.emit(hasPremium)
    }
  }
}
