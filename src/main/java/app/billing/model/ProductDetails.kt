/*
 * A subscription's status as stored in the subscriptions table (one column per field); productId,
 * token, isActive and isRecurring are the product, purchaseToken, isEntitlementActive and willRenew
 * columns under the names the membership repository uses. isSubscription, isEligible and isPending
 * are not stored.
 */
package app.billing.model

class ProductDetails(
    @JvmField var primaryKey: Int = 0,
    @JvmField var subscriptionStatusJson: String? = null,
    @JvmField var subAlreadyOwned: Boolean = false,
    @JvmField var isLocalPurchase: Boolean = false,
    @JvmField var product: String? = null,
    @JvmField var purchaseToken: String? = null,
    @JvmField var isEntitlementActive: Boolean = false,
    @JvmField var willRenew: Boolean = false,
    @JvmField var activeUntilMillisec: Long = 0,
    @JvmField var isGracePeriod: Boolean = false,
    @JvmField var isAccountHold: Boolean = false,
    @JvmField var isPaused: Boolean = false,
    @JvmField var isAcknowledged: Boolean = false,
    @JvmField var autoResumeTimeMillis: Long = 0,
) {
    @JvmField var isSubscription: Boolean = false
    @JvmField var isEligible: Boolean = false
    @JvmField var isPending: Boolean = false

    var productId: String?
        get() = product
        set(value) { product = value }

    var token: String?
        get() = purchaseToken
        set(value) { purchaseToken = value }

    var isActive: Boolean
        get() = isEntitlementActive
        set(value) { isEntitlementActive = value }

    var isRecurring: Boolean
        get() = willRenew
        set(value) { willRenew = value }

    override fun toString() =
        "ProductDetails(product=$product, isLocalPurchase=$isLocalPurchase, " +
            "isEntitlementActive=$isEntitlementActive, willRenew=$willRenew, isPending=$isPending)"
}
