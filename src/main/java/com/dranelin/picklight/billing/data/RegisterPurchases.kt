/*
 * Passes every product of every purchase, together with that purchase's token, to the register
 * function keyed by the product name; a thrown exception stops the walk and becomes the returned
 * failure.
 */
package com.dranelin.picklight.billing.data

import com.android.billingclient.api.Purchase

suspend fun registerPurchases(
    purchaseList: List<Purchase>,
    registerFunctions: Map<String, suspend (String, String) -> Result<Unit>>
): Result<Unit> = try {
    purchaseList.forEach { purchase ->

        // Products without a register function are skipped
        purchase.a().forEach { product ->
            val token = purchase.purchaseToken
            // For example, products [x, y] with only x in the map call x's function once and skip
            // y.
            registerFunctions[product]?.invoke(product, token)
        }
    }
    Result.success(Unit)
} catch (e: Exception) {
    Result.failure(e)
}
