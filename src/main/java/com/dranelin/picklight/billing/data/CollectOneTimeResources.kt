/*
 * Collects the one-time resource flow into the repository until the flow ends.
 */
package com.dranelin.picklight.billing.data

suspend fun collectOneTimeResources(repository: BillingRepository) {
    repository.resourceDataSource.oneTimeResourceFlow.collect(
        OneTimeResourceCollector(repository)
    )
}
