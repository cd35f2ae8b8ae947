/*
 * Abstract Room database type that a subclass completes to supply the ProductStore DAO for
 * one-time purchases.
 */
package com.dranelin.picklight.billing.data.disk.db

import androidx.room.RoomDatabase
import app.billing.dao.ProductStore

abstract class OneTimePurchasesDatabase : RoomDatabase() {
  abstract val oneTimePurchaseDao: ProductStore

  companion object {
    @Volatile var instance: OneTimePurchasesDatabase? = null
  }
}
