/*
 * Relays each product ImageResource into repository.productResources and awaits that emit before
 * the source sends more.
 */
package com.dranelin.picklight.billing.data

import kotlinx.coroutines.flow.FlowCollector
import app.image.ImageResource

class ProductResourceCollector(private val repository: BillingRepository) : FlowCollector<ImageResource> {
    override suspend fun emit(value: ImageResource) {
        repository.productResources.emit(value)
    }
}
