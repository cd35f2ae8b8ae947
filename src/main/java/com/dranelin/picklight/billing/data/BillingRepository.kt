/*
 * Turns the billing client's purchases into the app's membership state. On the given scope it
 * collects the subscription and lifetime purchase flows (each list is matched against the stored
 * purchases, saved locally when that changed, then registered with the membership repository and
 * acknowledged) and copies the membership images into its resource flows. membershipFlow is true
 * while a member or premium subscription is owned, purchaseFlow while the lifetime product is.
 */
package com.dranelin.picklight.billing.data

import app.billing.model.OneTimeProductPurchase
import app.billing.model.ProductDetails
import app.image.ImageResource
import app.membership.MembershipHolder
import com.android.billingclient.api.Purchase
import com.dranelin.picklight.billing.data.disk.db.BillingLocalDataSource
import com.dranelin.picklight.billing.gpbl.BillingClientLifecycle
import com.tencent.bugly.crashreport.BuglyLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class BillingRepository(
    val localDataSource: BillingLocalDataSource,
    val membershipHolder: MembershipHolder,
    val billingClientLifecycle: BillingClientLifecycle,
    private val scope: CoroutineScope,
) {
    /** The purchase lists the billing client reports. */
    class PurchaseDataSource(
        val subscriptionPurchaseFlow: Flow<List<Purchase>>,
        val oneTimePurchaseFlow: Flow<List<Purchase>>,
    )

    /** The images the membership repository grants. */
    class ResourceDataSource(
        val subscriptionResourceFlow: Flow<ImageResource>,
        val productResourceFlow: Flow<ImageResource>,
        val oneTimeResourceFlow: Flow<ImageResource>,
    )

    val purchaseDataSource = PurchaseDataSource(
        billingClientLifecycle.subscriptionPurchasesFlow,
        billingClientLifecycle.lifetimePurchasesFlow
    )
    val resourceDataSource = ResourceDataSource(
        membershipHolder.membershipFlow.filterNotNull(),
        membershipHolder.basicFlow.filterNotNull(),
        membershipHolder.premiumFlow.filterNotNull()
    )

    /** The known subscriptions and one-time purchases, as registered and stored. */
    val subscriptionProductDetails = MutableStateFlow<List<ProductDetails>>(emptyList())
    val oneTimeProductDetails = MutableStateFlow<List<OneTimeProductPurchase>>(emptyList())
    val productDetails: StateFlow<List<ProductDetails>> = subscriptionProductDetails.asStateFlow()
    val oneTimeProductPurchases: StateFlow<List<OneTimeProductPurchase>> = oneTimeProductDetails.asStateFlow()

    val subscriptionResources = MutableSharedFlow<ImageResource>(replay = 1)
    val productResources = MutableSharedFlow<ImageResource>(replay = 1)
    val oneTimeResources = MutableSharedFlow<ImageResource>(replay = 1)

    /** True while a member or premium subscription, renewing or prepaid, is owned. */
    val membershipFlow: Flow<Boolean> = combine(
        RenewingMemberFlow(purchaseDataSource.subscriptionPurchaseFlow),
        PrepaidMemberFlow(purchaseDataSource.subscriptionPurchaseFlow),
        RenewingPremiumFlow(purchaseDataSource.subscriptionPurchaseFlow),
        PrepaidPremiumFlow(purchaseDataSource.subscriptionPurchaseFlow)
    ) { renewingMember, prepaidMember, renewingPremium, prepaidPremium ->
        renewingMember || prepaidMember || renewingPremium || prepaidPremium
    }

    /** True while the lifetime product is owned. */
    val purchaseFlow: Flow<Boolean> = LifetimeMemberFlow(purchaseDataSource.oneTimePurchaseFlow)

    /** True while any one-time product is owned. */
    val oneTimeProducts: Flow<Boolean> = OneTimeProductOwnedFlow(purchaseDataSource.oneTimePurchaseFlow)

    init {
        scope.launch { collectSubscriptionPurchaseFlow(this@BillingRepository) }
        scope.launch { collectOneTimePurchaseFlow(this@BillingRepository) }
        scope.launch { collectSubscriptionResources(this@BillingRepository) }
        scope.launch { collectProductResources(this@BillingRepository) }
        scope.launch { collectOneTimeResources(this@BillingRepository) }
    }

    /**
     * Marks each stored subscription and one-time purchase whose product is among the purchases
     * as a purchase made on this device, with its token. True when any of them changed.
     */
    fun updateState(
        subscriptions: List<ProductDetails>?,
        oneTimePurchases: List<OneTimeProductPurchase>?,
        purchases: List<Purchase>?,
    ): Boolean {
        var hasChanged = false
        purchases?.forEach { purchase ->
            val token = purchase.purchaseToken
            subscriptions?.filter { it.product in purchase.a() }?.forEach {
                if (!it.isLocalPurchase || it.purchaseToken != token) {
                    it.isLocalPurchase = true
                    it.purchaseToken = token
                    hasChanged = true
                }
            }
            oneTimePurchases?.filter { it.product in purchase.a() }?.forEach {
                if (!it.isLocalPurchase || it.purchaseToken != token) {
                    it.isLocalPurchase = true
                    it.purchaseToken = token
                    hasChanged = true
                }
            }
        }
        return hasChanged
    }

    /**
     * Registers the purchases with the membership repository, then acknowledges those not yet
     * acknowledged.
     */
    suspend fun publishPurchases(purchases: List<Purchase>) {
        registerPurchases(
            purchases,
            mapOf(
                "member_subscription" to RegisterMemberSubscriptionFunction(this),
                "premium_subscription" to RegisterPremiumSubscriptionFunction(this),
                "member_lifetime" to RegisterOneTimeFunction(this)
            )
        ).onFailure { BuglyLog.e("BillingRepository", "registerPurchases: $it") }
        purchases.filter { !it.c.optBoolean("acknowledged", true) }.forEach { purchase ->
            runCatching { billingClientLifecycle.acknowledgePurchase(purchase.purchaseToken) }
                .onFailure { BuglyLog.e("BillingRepository", "acknowledgePurchase: $it") }
        }
    }

    /** Registers a subscription purchase and keeps the memberships it yields. */
    suspend fun registerSubscription(product: String, purchaseToken: String): Result<Unit> = try {
        updateMemberships(membershipHolder.repository.loadProducts(product, purchaseToken))
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** Keeps the registered subscriptions and refreshes the membership images. */
    @JvmName("updateSubscriptionMemberships")
    suspend fun updateMemberships(products: List<ProductDetails>) {
        subscriptionProductDetails.value = subscriptionProductDetails.value
            .filter { old -> products.none { it.product == old.product } } + products
        membershipHolder.repository.updateBasicImage()
        membershipHolder.repository.updatePremiumImage()
    }

    /** Keeps the registered one-time purchases. */
    fun updateMemberships(purchases: List<OneTimeProductPurchase>) {
        oneTimeProductDetails.value = oneTimeProductDetails.value
            .filter { old -> purchases.none { it.product == old.product } } + purchases
    }

    companion object {
        @Volatile
        var instance: BillingRepository? = null
    }
}
