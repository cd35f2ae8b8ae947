/*
 * Tells whether a product grants the premium content: an active, non-pending premium_subscription.
 */
package app.billing.util

import app.billing.model.ProductDetails

fun isPremium(product: ProductDetails?): Boolean =
    product != null && product.isActive && "premium_subscription" == product.productId && !product.isPending
