/*
 * Maps each upstream purchase list to one Boolean by collecting it through a new
 * RenewingPremiumCollector on every collect call.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RenewingPremiumFlow(private val upstream: Flow<List<Purchase>>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RenewingPremiumCollector(collector))
    }
}
