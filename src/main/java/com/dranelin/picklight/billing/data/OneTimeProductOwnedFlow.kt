/*
 * Turns the upstream purchase-list flow into a Boolean flow by handing each downstream collector,
 * wrapped, to the upstream flow.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps a Flow<List<Purchase>> into a Flow<Boolean> through [OneTimeProductOwnedCollector]. */
class OneTimeProductOwnedFlow(private val upstream: Flow<List<Purchase>>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Every collect call collects the upstream flow again, so this flow stays cold.
    upstream.collect(OneTimeProductOwnedCollector(collector))
  }
}
