/*
 * Runs SQL over a database obtained lazily, reuses connections per numeric identifier through an
 * LRU cache, and tracks nested transactions per thread. i builds a StatementWrapper and executes
 * it, while q0 builds a PreparedQuery and returns its rows. Both go through withConnection, which
 * binds parameters, runs the action, and then either returns the connection to the cache or closes
 * it. g1 and the matching Transaction.a must run on the same thread, because the current
 * transaction is kept in a ThreadLocal.
 */
package app.sqldriver

import android.util.LruCache
import v4.b_2
import v4.c_2

class SqlDriver constructor(
    private val driver: c_2?,
    sqliteDatabase: b_2?,
    cacheSize: Int,
) : li.c_2 {
    init {
        // Exactly one of the helper and the database is given.
        require((driver != null) xor (sqliteDatabase != null))
    }

    private val transactions: ThreadLocal<ji.d_2.b_2?> = ThreadLocal<ji.d_2.b_2?>()
    /**
     * Because of the xor check, sqliteDatabase!! runs only when driver is null, and the lazy block
     * calls v0 at most once, on first use.
     */
    private val database: Lazy<b_2> = lazy { driver?.v0() ?: sqliteDatabase!! }

    private val statementCache = StatementCache(cacheSize)

    override fun a0(): ji.d_2.b_2? = transactions.get()

    fun <T> withConnection(
        identifier: Int?, provider: () -> SqlConnection,
        block: (li.e_2.() -> Unit)?,
        action: (SqlConnection.() -> T)
    ): T {
        // While the entry is in use it is removed from the cache, so a nested call with the same
        // identifier gets a fresh connection from provider. remove does not close it, because
        // entryRemoved closes only on eviction.
        val database = identifier?.let { statementCache.remove(it) } ?: provider()
        try {
            if (block != null) {
                database.block()
            }
            return database.action()
        } finally {
            if (identifier != null) {
                // put returns any connection stored under this identifier in the meantime, and
                // that one is closed so only one stays cached. Putting it back can also evict the
                // least recently used entry, which StatementCache closes.
                val preventUnique = statementCache.put(identifier, database)
                preventUnique?.close()
            } else {
                database.close()
            }
        }
    }

    fun getDatabase(): b_2 = database.value

    override fun close() {
        statementCache.evictAll()
        // If driver is present, its close is used; otherwise the directly supplied database is
        // closed.
        driver?.close() ?: getDatabase().close()
    }

    /**
     * Example: two calls on one thread give T1 with no enclosing transaction, then T2 enclosing
     * T1. Only the first call reaches n0, and T2 becomes the thread's current transaction.
     */
    override fun g1(): ji.d_2.b_2 {
        val enclosing = transactions.get()
        val transaction = Transaction(enclosing)
        transactions.set(transaction)
        if (enclosing == null) {
            getDatabase().n0()
        }
        return transaction
    }

    override fun i(
        identifier: Int?, sql: String, parameters: Int,
        parameterizations: (li.e_2.() -> Unit)?
    ) {
        // The parameters count is not used on this path; StatementWrapper receives only the SQL
        // through X.
        withConnection(
            identifier,
            { StatementWrapper(getDatabase().X(sql)) },
            parameterizations,
            SqlConnection::execute
        )
    }

    override fun q0(
        identifier: Int?,
        sql: String,
        parameters: Int,
        parameterizations: (li.e_2.() -> Unit)?
    ): li.b_2 = withConnection(
        identifier,
        { PreparedQuery(sql, getDatabase(), parameters) },
        parameterizations,
        SqlConnection::executeQuery
    )


    inner class Transaction(
        private val enclosing: ji.d_2.b_2?,
    ) : ji.d_2.b_2() {
        // Only the outermost transaction calls the database: k0 then E0 on success, E0 alone on
        // failure. A nested one just restores its enclosing transaction, so T2.a leaves T1 current
        // and T1.a clears it.
        override fun a(successful: Boolean) {
            if (enclosing == null) {
                if (successful) {
                    getDatabase()
                        .k0()
                    getDatabase()
                        .E0()
                } else {
                    getDatabase()
                        .E0()
                }
            }

            transactions.set(enclosing)
        }

        override fun c(): ji.d_2.b_2? {
            return enclosing
        }
    }

    /**
     * A connection is closed only when LRU eviction or evictAll drops it. Entries taken out by
     * remove or replaced by put are handled in withConnection.
     */
    private class StatementCache(cacheSize: Int) : LruCache<Int, SqlConnection>(cacheSize) {
        override fun entryRemoved(
            evicted: Boolean,
            key: Int,
            oldValue: SqlConnection,
            newValue: SqlConnection?,
        ) {
            if (evicted) {
                oldValue.close()
            }
        }
    }

    open class SchemaCallback(private val schema: li.c_2.a_2) : c_2.a_2(
        schema.version,
    ) {
        private val callbacks: Array<li.a_2> = emptyArray()

        /**
         * The schema gets its own driver over db with room for one cached statement.
         */
        override fun c(db: b_2) =
            schema.b(SqlDriver(null, db, 1))

        override fun f(
            db: b_2,
            oldVersion: Int,
            newVersion: Int,
        ) {
            if (callbacks.isNotEmpty()) {
                val driver = SqlDriver(null, db, 1)
                // Callbacks apply only to an upgrade that passes version 0.
                val iterator = callbacks.copyOf()
                    .filter { oldVersion <= 0 && newVersion > 0 }
                    .sortedWith(li.d_2<li.a_2>())
                    .iterator()
                if (iterator.hasNext()) {
                    iterator.next()
                    schema.a(driver, oldVersion, 1)
                    throw NullPointerException()
                }
                if (oldVersion < newVersion) {
                    schema.a(driver, oldVersion, newVersion)
                }
            } else {
                // Passes both versions unchanged to schema.a, using a fresh driver with a cache of
                // one.
                schema.a(SqlDriver(null, db, 1), oldVersion, newVersion)
            }
        }
    }
}
