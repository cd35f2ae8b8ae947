/*
 * Sends each subscription purchase list from the purchase data source to
 * SubscriptionPurchaseCollector.
 */
package com.dranelin.picklight.billing.data

suspend fun collectSubscriptionPurchaseFlow(repository: BillingRepository) {
    repository.purchaseDataSource.subscriptionPurchaseFlow.collect(
        SubscriptionPurchaseCollector(repository)
    )
}
