/*
 * Relays each subscription ImageResource into repository.subscriptionResources and awaits that
 * emit, so the source flow waits for it.
 */
package com.dranelin.picklight.billing.data

import kotlinx.coroutines.flow.FlowCollector
import app.image.ImageResource

class SubscriptionResourceCollector(private val repository: BillingRepository) : FlowCollector<ImageResource> {
    override suspend fun emit(value: ImageResource) {
        repository.subscriptionResources.emit(value)
    }
}
