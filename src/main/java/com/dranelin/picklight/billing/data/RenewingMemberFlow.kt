/*
 * Turns each purchase list from the upstream flow into one Boolean, and every collect call
 * subscribes upstream through a fresh RenewingMemberCollector.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RenewingMemberFlow(private val upstream: Flow<List<Purchase>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RenewingMemberCollector(collector))
    }
}
