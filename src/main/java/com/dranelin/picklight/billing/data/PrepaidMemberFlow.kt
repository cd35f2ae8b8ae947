/*
 * Wraps an upstream purchase-list flow as a Boolean flow; each collect call subscribes upstream
 * anew through a new PrepaidMemberCollector.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PrepaidMemberFlow(private val upstream: Flow<List<Purchase>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(PrepaidMemberCollector(collector))
    }
}
