/*
 * Registers a one-time product through membershipHolder.repository, then passes the returned
 * membership to updateMemberships; any exception becomes Result.failure.
 */
package com.dranelin.picklight.billing.data

suspend fun BillingRepository.registerOneTimeProductPurchase(product: String, purchaseToken: String): Result<Unit> = try {
    val membership = membershipHolder.repository.loadPurchases(product, purchaseToken)
    updateMemberships(membership)
    Result.success(Unit)
} catch (e: Exception) {
    Result.failure(e)
}
