/*
 * Relays each one-time ImageResource into repository.oneTimeResources and awaits that emit before
 * the source sends more.
 */
package com.dranelin.picklight.billing.data

import kotlinx.coroutines.flow.FlowCollector
import app.image.ImageResource

class OneTimeResourceCollector(private val repository: BillingRepository) : FlowCollector<ImageResource> {
    override suspend fun emit(value: ImageResource) {
        repository.oneTimeResources.emit(value)
    }
}
