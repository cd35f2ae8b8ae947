/*
 * A one-time product purchase as stored in the oneTimeProductPurchases table (one column per
 * field); productId and token are the product and purchaseToken columns under the names the
 * membership repository uses.
 */
package app.billing.model

class OneTimeProductPurchase(
    @JvmField var primaryKey: Int = 0,
    @JvmField var isLocalPurchase: Boolean = false,
    @JvmField var isAlreadyOwned: Boolean = false,
    @JvmField var product: String? = null,
    @JvmField var purchaseToken: String? = null,
    @JvmField var isEntitlementActive: Boolean = false,
    @JvmField var isAcknowledged: Boolean = false,
    @JvmField var isConsumed: Boolean = false,
    @JvmField var quantity: Int = 1,
) {
    var productId: String?
        get() = product
        set(value) { product = value }

    var token: String?
        get() = purchaseToken
        set(value) { purchaseToken = value }

    override fun toString() =
        "OneTimeProductPurchase(product=$product, isLocalPurchase=$isLocalPurchase, " +
            "isEntitlementActive=$isEntitlementActive, isAcknowledged=$isAcknowledged, isConsumed=$isConsumed)"
}
