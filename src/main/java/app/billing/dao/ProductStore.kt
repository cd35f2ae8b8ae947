/*
 * Suspend save and clear operations for stored one-time purchases, plus a flow to watch them;
 * entries and lists may be null.
 */
package app.billing.dao

import app.billing.model.OneTimeProductPurchase
import kotlinx.coroutines.flow.Flow

interface ProductStore {
    suspend fun saveProducts(products: List<OneTimeProductPurchase?>)
    suspend fun clearProducts()
    fun observeProducts(): Flow<List<OneTimeProductPurchase?>?>
}
