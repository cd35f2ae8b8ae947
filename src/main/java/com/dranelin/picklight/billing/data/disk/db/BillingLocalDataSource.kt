/*
 * Keeps one shared holder of the subscription and one-time purchase DAOs and replaces each stored
 * set as a whole. Only the arguments to the first getInstance call are used; later calls return
 * that same instance.
 */
package com.dranelin.picklight.billing.data.disk.db

import app.billing.dao.ProductSource
import app.billing.dao.ProductStore
import app.billing.model.OneTimeProductPurchase
import app.billing.model.ProductDetails as SubscriptionPurchase

class BillingLocalDataSource(
  private val subscriptionDao: ProductSource,
  private val oneTimePurchaseDao: ProductStore
) {
  suspend fun updateSubscriptions(products: List<SubscriptionPurchase>) {
    // Clearing before caching makes the stored rows match the given list exactly, and an empty
    // list leaves none.
    subscriptionDao.clearCache()
    subscriptionDao.cacheProducts(products)
  }

  suspend fun updateOneTimeProductPurchases(purchases: List<OneTimeProductPurchase>) {
    oneTimePurchaseDao.clearProducts()
    oneTimePurchaseDao.saveProducts(purchases)
  }

  companion object {
    @Volatile var instance: BillingLocalDataSource? = null

    fun getInstance(
      subscriptionDao: ProductSource,
      oneTimePurchaseDao: ProductStore
    ): BillingLocalDataSource {
      // The outer check skips locking once the instance is set; the inner check stops two threads
      // that both passed it from creating two instances.
      if (instance == null) {
        synchronized(BillingLocalDataSource::class.java) {
          if (instance == null) {
            instance =
              BillingLocalDataSource(
                subscriptionDao,
                oneTimePurchaseDao
              )
          }
        }
      }
      return instance!!
    }
  }
}
