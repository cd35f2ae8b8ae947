/*
 * One row of the embeddings table: the image encoder's vector for a MediaStore image, keyed by the
 * image's MediaStore id. The vector is kept as comma-separated text by FloatArrayConverter.
 */
package app.embedding

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "embeddings")
class Embedding(
    @JvmField @ColumnInfo(name = "embedding") val vector: FloatArray,
    @JvmField @PrimaryKey @ColumnInfo(name = "media_store_id") val id: Long
)
