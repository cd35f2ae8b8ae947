/*
 * Abstract Room database type that a subclass completes to supply the ProductSource DAO for
 * subscriptions.
 */
package com.dranelin.picklight.billing.data.disk.db

import androidx.room.RoomDatabase
import app.billing.dao.ProductSource

abstract class SubscriptionPurchasesDatabase : RoomDatabase() {
  abstract val subscriptionDao: ProductSource

  companion object {
    @Volatile var instance: SubscriptionPurchasesDatabase? = null
  }
}
