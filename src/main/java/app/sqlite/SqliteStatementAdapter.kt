/*
 * Adds SQLiteStatement's execute calls to the inherited bind forwarding; statement keeps the
 * subclass type because the base only holds a SQLiteProgram.
 */
package app.sqlite

import android.database.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement as SqliteStatement

internal class SqliteStatementAdapter(
    program: SQLiteStatement
) : SqliteProgramAdapter(program), SqliteStatement {

    private val statement: SQLiteStatement = program

    override fun executeUpdateDelete(): Int {
        return statement.executeUpdateDelete()
    }

    override fun executeInsert(): Long {
        return statement.executeInsert()
    }

    override fun execute() {
        statement.execute()
    }

    override fun simpleQueryForLong(): Long {
        return statement.simpleQueryForLong()
    }

    override fun simpleQueryForString(): String? {
        return statement.simpleQueryForString()
    }
}
