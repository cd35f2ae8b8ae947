/*
 * Room type converter between a float vector and its comma-separated text form ("0.5,1.0,2.0").
 * A null or empty text gives an empty vector.
 */
package converters

import androidx.room.TypeConverter

class FloatArrayConverter {
    @TypeConverter
    fun fromString(value: String?): FloatArray {
        if (value.isNullOrEmpty()) return FloatArray(0)
        return value.split(",").map { it.toFloat() }.toFloatArray()
    }

    @TypeConverter
    fun toString(values: FloatArray): String = values.joinToString(",")
}
