/*
 * Sends each one-time purchase list from the purchase data source to OneTimePurchaseCollector.
 */
package com.dranelin.picklight.billing.data

suspend fun collectOneTimePurchaseFlow(repository: BillingRepository) {
    repository.purchaseDataSource.oneTimePurchaseFlow.collect(
        OneTimePurchaseCollector(repository)
    )
}
