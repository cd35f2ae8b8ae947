/*
 * Wraps registerOneTimeProductPurchase as a suspend (String, String) function, which matches the
 * value type of the map that registerPurchases takes.
 */
package com.dranelin.picklight.billing.data

class RegisterOneTimeFunction(private val receiver: BillingRepository): suspend (String, String) -> Result<Unit> {
    override suspend fun invoke(p1: String, p2: String): Result<Unit> {
        return receiver.registerOneTimeProductPurchase(p1, p2)
    }
}
