/*
 * Room database with one embedding table at schema version 1. FloatArrayConverter lets float-array
 * fields be stored as columns, and EmbeddingDao gives access to the rows.
 */
package com.dranelin.picklight.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.embedding.EmbeddingDao

@Database(entities = [EmbeddingEntity::class], version = 1)
@TypeConverters(FloatArrayConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getPickDao(): EmbeddingDao
}
