/*
 * Room database with one embedding table at schema version 1. FloatArrayConverter lets float-array
 * fields be stored as columns, and EmbeddingDao gives access to the rows.
 */
package com.dranelin.picklight.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.embedding.Embedding
import app.embedding.EmbeddingDao
import android.content.Context
import converters.FloatArrayConverter

@Database(entities = [Embedding::class], version = 1)
@TypeConverters(FloatArrayConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getPickDao(): EmbeddingDao

    val embeddingDao: EmbeddingDao
        get() = getPickDao()

    companion object {
        /** The one database of the app, built on first use (see dbInstance). */
        fun getInstance(context: Context): AppDatabase = dbInstance.value
    }
}
