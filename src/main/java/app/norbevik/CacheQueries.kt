/*
 * Key-addressed cache record queries: single and batch selects, a count, an insert, an update by
 * key and a delete.
 */
package app.norbevik

import app.db.a_2
import app.db.d_2

interface CacheQueries : d_2 {
    fun selectRecord(key: String): a_2<CacheRecord>

    fun selectRecords(key: Collection<String>): a_2<CacheRecordRow>

    fun countRecords(): a_2<Long>

    fun insertRecord(
        key: String,
        record: String
    )

    fun updateRecord(
        record: String,
        key: String
    )

    fun deleteRecord(key: String)
}
