/*
 * Common type for PreparedQuery and StatementWrapper, each of which supports only one of
 * executeQuery and execute.
 */
package app.sqldriver

interface SqlConnection : li.e_2 {
    fun executeQuery(): li.b_2
    fun close()
    fun execute()
}
