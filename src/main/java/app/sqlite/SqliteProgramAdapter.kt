/*
 * Forwards every bind and close call unchanged to the wrapped Android SQLiteProgram, so callers
 * use the app's SqliteProgram interface instead of the platform class; the class is open so
 * statement adapters inherit these bindings.
 */
package app.sqlite

import android.database.sqlite.SQLiteProgram
import androidx.sqlite.db.SupportSQLiteProgram as SqliteProgram

internal open class SqliteProgramAdapter(
    val program: SQLiteProgram
) : SqliteProgram {

    /**
     * Indices are 1-based, as SQLiteProgram's bind methods expect.
     */
    override fun bindString(index: Int, value: String) {
        program.bindString(index, value)
    }

    override fun bindLong(index: Int, value: Long) {
        program.bindLong(index, value)
    }

    override fun bindBlob(index: Int, value: ByteArray) {
        program.bindBlob(index, value)
    }

    override fun bindNull(index: Int) {
        program.bindNull(index)
    }

    override fun close() {
        program.close()
    }

    override fun bindDouble(index: Int, value: Double) {
        program.bindDouble(index, value)
    }

    override fun clearBindings() {
        program.clearBindings()
    }
}
