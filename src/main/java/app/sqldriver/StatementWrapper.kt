/*
 * Wraps a v4.f_2 statement for execution: a null value is bound with J0 and any other with a, and
 * execute runs y. executeQuery always throws, because SqlDriver.q0 uses PreparedQuery for reads.
 */
package app.sqldriver

import v4.f_2

class StatementWrapper(private val statement: f_2) : SqlConnection {
    override fun a(index: Int, value: String?) {
        if (value == null) {
            statement.J0(index)
        } else {
            statement.a(index, value)
        }
    }

    override fun executeQuery(): li.b_2 = throw UnsupportedOperationException()

    override fun close() = statement.close()
    override fun execute() = statement.y()
}
