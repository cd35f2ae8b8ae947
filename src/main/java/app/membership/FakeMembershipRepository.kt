/*
 * Answers membership queries from memory without any network: loadProducts builds a fixed product
 * list keyed on the product id and remembers it, and updateBasicImage and updatePremiumImage later
 * read its first element to emit an image or null into their state flows. loadProducts must run
 * before the update methods, or they see an empty list and emit null. Each mutable state flow is
 * handed out read-only through asStateFlow, and the premium status flow never leaves false here.
 */
package app.membership

import app.billing.model.OneTimeProductPurchase
import app.billing.model.ProductDetails
import app.billing.util.isPremium
import app.image.ImageResource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FakeMembershipRepository : MembershipRepository {

    /**
     * Holds the last result of loadProducts; empty until the first load, and the update methods
     * only ever inspect element 0.
     */
    private var products: List<ProductDetails?> = emptyList()

    private val basicImageState = MutableStateFlow<ImageResource?>(null)
    private val basicImageFlow: StateFlow<ImageResource?> = basicImageState.asStateFlow()

    private val premiumImageState = MutableStateFlow<ImageResource?>(null)
    private val premiumImageFlow: StateFlow<ImageResource?> = premiumImageState.asStateFlow()

    private val defaultImageState = MutableStateFlow<ImageResource?>(null)
    private val defaultImageFlow: StateFlow<ImageResource?> = defaultImageState.asStateFlow()

    private val premiumStatusFlow = MutableStateFlow(false)

    override suspend fun loadProducts(
        productId: String,
        token: String
    ): List<ProductDetails> {
        // member_subscription and premium_subscription each yield one active, non-pending
        // subscription; any other id yields one inactive, pending product carrying the given id
        // and token.
        products = if ("member_subscription" == productId) {
            listOf(
                ProductDetails().apply {
                    this.isActive = true
                    this.isSubscription = true
                    this.productId = "member_subscription"
                    this.isEligible = false
                    this.isRecurring = false
                    this.token = token
                    this.isPending = false
                }
            )
        } else if ("premium_subscription" == productId) {
            listOf(
                ProductDetails().apply {
                    this.isActive = true
                    this.isSubscription = true
                    this.productId = "premium_subscription"
                    this.isEligible = false
                    this.isRecurring = false
                    this.token = token
                    this.isPending = false
                }
            )
        }
        else {
            listOf(
                    ProductDetails().apply {
                        this.productId = productId
                        this.token = token
                        this.isActive = false
                        this.isPending = true
                    })
        }
        // Every branch builds exactly one non-null element, so the cast to a non-null element list
        // holds.
        return products as List<ProductDetails>
    }

    override fun observeDefaultImage(): StateFlow<ImageResource?> = defaultImageFlow
    override fun observeBasicImage(): StateFlow<ImageResource?> = basicImageFlow
    override fun observePremiumStatus(): StateFlow<Boolean> {
        return premiumStatusFlow
    }

    /**
     * Builds a new unacknowledged, unconsumed purchase for the given id and token on each call;
     * nothing is remembered between calls.
     */
    override suspend fun loadPurchases(productId: String, token: String): List<OneTimeProductPurchase>  {
        val product = OneTimeProductPurchase()
        product.productId = productId
        product.token = token
        product.isAcknowledged = false
        product.isConsumed = false

        return listOf(product)
    }

    override suspend fun clear() {
    }

    override suspend fun updatePremiumImage() {
        // StateFlow drops an emit equal to its current value, so emitting null again wakes no
        // collector.
        if (products.isEmpty()) {
            premiumImageState.emit(null)
        } else {
            // Only the first product is judged, and isPremium alone decides whether the premium
            // image appears.
            if (isPremium(products[0])) {
                premiumImageState.emit(ImageResource(imageUrl = "https://example.com/premium.jpg"))
            } else {
                premiumImageState.emit(null)
            }
        }
    }

    override fun observePremiumImage(): StateFlow<ImageResource?> {
        return premiumImageFlow
    }

    override suspend fun updateBasicImage() {
        if (products.isEmpty()) {
            basicImageState.emit(null)
        } else {
            val product = products[0]
            // Shows the basic image for an active, non-pending member_subscription product or for
            // anything isPremium accepts, so a premium product also earns the basic image.
            // Example: loading an unknown id gives an inactive pending product, which fails the
            // first test and falls through to isPremium.
            if ((product != null && product.isActive &&
                        "member_subscription" == product.productId && !product.isPending) || isPremium(
                    products[0]
                )) {
                basicImageState.emit(ImageResource(imageUrl = "https://example.com/basic.jpg")
                )
            } else {
                basicImageState.emit(null)
            }
        }
    }

    companion object {
        @Volatile
        var instance: FakeMembershipRepository? = null
    }
}
