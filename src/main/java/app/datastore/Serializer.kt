/*
 * Converts T to and from byte streams; defaultValue is a fallback T, and readFrom reports
 * unreadable bytes by throwing CorruptionException.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

interface Serializer<T> {
  @Throws(IOException::class)
  suspend fun writeTo(t: T, output: OutputStream)

  @Throws(CorruptionException::class)
  suspend fun readFrom(input: InputStream): T
  val defaultValue: T
}
