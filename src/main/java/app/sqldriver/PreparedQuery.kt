/*
 * Holds a query that is only read: each binding is stored as a closure keyed by parameter index,
 * and d replays all of them onto a d_2. executeQuery passes this object to the database's I0 and
 * wraps the Cursor it returns.
 */
package app.sqldriver

import v4.b_2
import v4.d_2
import v4.e_2

class PreparedQuery(
    private val sql: String,
    private val database: b_2,
    identifier: Int,
) : e_2, SqlConnection {

    /**
     * Binding the same index twice keeps only the later closure, so the last value bound for an
     * index wins.
     */
    private val bindings = mutableMapOf<Int, d_2.() -> Unit>()

    override fun a(index: Int, value: String?) {
        bindings[index] = {
            if (value == null) {
                // A null value is bound with J0; any other value is bound with a.
                J0(index)
            } else {
                a(
                    index,
                    value
                )
            }
        }
    }

    override fun executeQuery(): li.b_2 {
        val cursor = database.I0(this)
        return CursorWrapper(cursor)
    }

    override fun close() {
    }

    /**
     * Only reading is supported. SqlDriver.i builds a StatementWrapper for execution instead.
     */
    override fun execute() {
        throw UnsupportedOperationException()
    }

    override fun d(statement: d_2) {
        bindings.values.forEach { it(statement) }
    }

    override fun e(): String {
        return sql
    }

    override fun toString() = sql
}
