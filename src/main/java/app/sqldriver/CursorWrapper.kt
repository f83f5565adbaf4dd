/*
 * Adapts an Android Cursor to li.b_2, checking isNull before each read so that NULL columns come
 * back as Kotlin null.
 */
package app.sqldriver

import android.database.Cursor

class CursorWrapper(private val cursor: Cursor) : li.b_2 {
    override fun close() = cursor.close()

    override fun getString(index: Int): String? =
        if (cursor.isNull(index)) null else cursor.getString(index)

    // Reads the column as a long.
    override fun l(index: Int): Long? =
        if (cursor.isNull(index)) null else cursor.getLong(index)

    /**
     * moveToNext returns false once the cursor has moved past the last row.
     */
    override fun next(): Boolean = cursor.moveToNext()
}
