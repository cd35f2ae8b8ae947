/*
 * Derives a lifetime flag from each purchase list the upstream emits, producing exactly one
 * Boolean per list.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits true if any purchase includes the lifetime product. */
class LifetimeMemberFlow(private val upstream: Flow<List<Purchase>>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect { purchases ->
      val isLifetime = purchases.any { "member_lifetime" in it.a() }
      collector.emit(isLifetime)
    }
  }
}
