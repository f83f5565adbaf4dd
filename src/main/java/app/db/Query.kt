/*
 * Turns a cursor supplied by a subclass into a list of mapped rows, and keeps a listener list that
 * can be told the data changed.
 */
package app.db

import app.db2.Cursor2
import app.sync.Lock
import java.util.concurrent.CopyOnWriteArrayList

abstract class Query<RowType : Any>(
    val queries: List<app.db.Query<*>>,
    val mapper: (Cursor2) -> RowType
) {
    private val lock = Lock(13)

    fun executeAsList(): List<RowType> {
        val result = mutableListOf<RowType>()
        // The cursor is closed by use even if the mapper throws; a cursor with no rows gives an
        // empty list.
        val cursor = createCursor()
        cursor.use {
            while (it.next()) result += mapper(it)
        }
        return result
    }

    private val listeners = CopyOnWriteArrayList<Listener>()

    abstract fun createCursor(): Cursor2

    /**
     * The loop walks a snapshot of the copy-on-write list, and the lock keeps two notify calls
     * from interleaving.
     */
    fun notifyListeners() = synchronized(lock) { listeners.forEach { it.queriesChanged() } }

    /**
     * Implement this interface to receive query listener notifications.
     */
    interface Listener {
        /**
         * Called when this object's underlying data has changed.
         */
        fun queriesChanged()
    }
}
