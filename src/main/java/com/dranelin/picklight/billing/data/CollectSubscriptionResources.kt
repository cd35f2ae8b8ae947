/*
 * Collects the data source's subscription resources into the repository until the flow ends.
 */
package com.dranelin.picklight.billing.data

suspend fun collectSubscriptionResources(repository: BillingRepository) {
    repository.resourceDataSource.subscriptionResourceFlow.collect(
        SubscriptionResourceCollector(repository)
    )
}
