/*
 * Forwards the product and token to receiver.registerSubscription and returns its Result
 * unchanged, the same as RegisterMemberSubscriptionFunction.
 */
package com.dranelin.picklight.billing.data

class RegisterPremiumSubscriptionFunction(private val receiver: BillingRepository): suspend (String, String) -> Result<Unit> {
    override suspend fun invoke(p1: String, p2: String): Result<Unit> {
        return receiver.registerSubscription(p1, p2)
    }
}
