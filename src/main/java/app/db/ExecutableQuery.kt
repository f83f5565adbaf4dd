/*
 * Supplies the base Query with its cursor by running one fixed SQL string against the Database
 * driver under a numeric query id.
 */
package app.db

import app.db2.Cursor2
import app.db2.Database

class ExecutableQuery<RowType : Any>(
    private val queryId: Int,
    queries: List<app.db.Query<*>>,
    private val driver: Database,
    private val name: String,
    private val key: String,
    private val sql: String,
    mapper: (Cursor2) -> RowType
) : Query<RowType>(queries, mapper) {

    /**
     * The query id and SQL go to the driver together with 0 and null as its remaining arguments,
     * so every call issues the same statement.
     */
    override fun createCursor(): Cursor2 = driver.query(queryId, sql, 0, null)

    override fun toString(): String = "$name:$key"
}
