/*
 * Wraps either a SkuDetails or a ProductDetails; getProductId reads sku or productId, and the
 * sealed when forces a branch for any new subclass.
 */
package app.billing

import com.android.billingclient.api.i_2 as ProductDetails
import com.android.billingclient.api.SkuDetails

sealed class ProductItem {
    class SkuDetailsItem(@JvmField val skuDetails: SkuDetails) : ProductItem()
    class ProductDetailsItem(@JvmField val productDetails: ProductDetails) : ProductItem()

    fun getProductId(): String {
        return when (this) {
            is SkuDetailsItem -> skuDetails.sku
            is ProductDetailsItem -> productDetails.productId
        }
    }
}
