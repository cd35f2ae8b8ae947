/*
 * Exposes receiver.registerSubscription as a suspend (product, token) function and passes both
 * arguments through unchanged.
 */
package com.dranelin.picklight.billing.data

class RegisterMemberSubscriptionFunction(private val receiver: BillingRepository): suspend (String, String) -> Result<Unit> {
    override suspend fun invoke(p1: String, p2: String): Result<Unit> {
        return receiver.registerSubscription(p1, p2)
    }
}
