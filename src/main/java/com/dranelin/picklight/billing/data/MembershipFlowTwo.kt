/*
 * Wraps an upstream purchase-list flow as a Boolean flow; each collect call subscribes upstream
 * anew through a new MembershipFlowTwoCollector.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MembershipFlowTwo(private val upstream: Flow<List<Purchase>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(MembershipFlowTwoCollector(collector))
    }
}
