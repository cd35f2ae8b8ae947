/*
 * Abstracts membership data: product and purchase lookups by product id and token, and state flows
 * of images and premium status that collectors can read at any time.
 */
package app.membership

import app.billing.model.OneTimeProductPurchase
import app.billing.model.ProductDetails
import app.image.ImageResource
import kotlinx.coroutines.flow.StateFlow

interface MembershipRepository  {

    fun observeDefaultImage(): StateFlow<ImageResource?>
    fun observeBasicImage(): StateFlow<ImageResource?>
    fun observePremiumStatus(): StateFlow<Boolean>

    fun observePremiumImage(): StateFlow<ImageResource?>

    suspend fun loadProducts(productId: String, token: String): List<ProductDetails>
    suspend fun loadPurchases(productId: String, token: String): List<OneTimeProductPurchase>
    suspend fun clear()
    /**
     * The update calls refresh the matching image flow rather than returning a value, so results
     * reach callers only through observePremiumImage and observeBasicImage.
     */
    suspend fun updatePremiumImage()
    suspend fun updateBasicImage()

}
