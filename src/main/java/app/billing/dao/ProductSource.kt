/*
 * Suspend calls to cache and clear product details, plus a flow observing that cache, which may
 * emit null.
 */
package app.billing.dao

import app.billing.model.ProductDetails
import kotlinx.coroutines.flow.Flow

interface ProductSource {

    suspend fun cacheProducts(products: List<ProductDetails?>)
    suspend fun clearCache()
    fun observeCache(): Flow<List<ProductDetails?>?>

}
