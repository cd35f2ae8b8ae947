/*
 * Collects the product resource flow into the repository until the flow ends.
 */
package com.dranelin.picklight.billing.data

suspend fun collectProductResources(repository: BillingRepository) {
    repository.resourceDataSource.productResourceFlow.collect(
        ProductResourceCollector(repository)
    )
}
