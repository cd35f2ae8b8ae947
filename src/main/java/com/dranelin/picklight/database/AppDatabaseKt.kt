/*
 * Builds the PickLightDB database from the application instance the first time dbInstance.value is
 * read, and every later read reuses it. Kotlin's default lazy is synchronized, so concurrent first
 * reads build it only once.
 */
package com.dranelin.picklight.database

import androidx.room.Room
import com.dranelin.picklight.PickLightApp

val dbInstance : Lazy<AppDatabase>  = lazy {
    Room.databaseBuilder(
    PickLightApp.instance,
    AppDatabase::class.java, "PickLightDB"
).build() }
