/*
 * Keeps cache records in a database through CacheQueries, writing each record's fields as JSON
 * text and reading them back with dz.d0_2.e. A key not found is looked up in the store held in a.
 * Writes run inside cacheQueries.a, merge new fields over stored ones and return the keys written.
 * The header "evict-after-read" deletes records once read, and "do-not-store" skips every write.
 */
package app.norbevik

import app.navfragment.NavigationSupport
import f7.a_2
import f7.h_2
import f7.k_2
import org.json.JSONObject

internal class CacheRecordStore(val cacheQueries: CacheQueries) : h_2() {

    override fun a(
        key: String,
        cacheHeaders: a_2
    ): k_2? {
        // With no row, firstOrNull gives null. The !! throws if dz.d0_2.e returns null for the
        // stored text.
        val ourRecord = when (val record = cacheQueries.selectRecord(key).b().firstOrNull()) {
            null -> null
            else -> k_2(record.key, dz.d0_2.e(record.record)!!)
        }

        if (ourRecord != null) {
            // Evict after read
            if (cacheHeaders.a("evict-after-read")) {
                cacheQueries.a {
                    cacheQueries.deleteRecord(key)
                }
            }

            return ourRecord
        }

        // On a miss, the same key and headers go to the store in a; the result is null when a is
        // null.
        return a?.a(key, cacheHeaders)
    }

    override fun b(
        keys: Collection<String>,
        cacheHeaders: a_2
    ): Collection<k_2> {
        val records = NavigationSupport.selectRecords(cacheQueries, keys)

        if (cacheHeaders.a.containsKey("evict-after-read")) {
            records.forEach { record ->
                cacheQueries.a {
                    /**
                     * Each deletion runs in its own cacheQueries.a block, one per record returned.
                     */
                    cacheQueries.deleteRecord(record.a)
                }
            }
        }

        return records
    }


    override fun c(record: k_2, cacheHeaders: a_2): Set<String> {
        return if (cacheHeaders.a.containsKey("do-not-store")) {
            emptySet()
        } else {
            var changedKeys: Set<String> = emptySet()
            cacheQueries.a {
                val oldRecord = cacheQueries.selectRecord(record.a).b().firstOrNull()
                if (oldRecord == null) {
                    cacheQueries.insertRecord(record.a, JSONObject(record.b).toString())
                } else {
                    // Map plus lets new fields replace same-named old ones, e.g. stored {x:1, y:2}
                    // plus {y:3} gives {x:1, y:3}.
                    val mergedFields = dz.d0_2.e(oldRecord.record)!! + record.b
                    cacheQueries.updateRecord(JSONObject(mergedFields).toString(), record.a)
                }
                // changedKeys is set inside the block and is read only after the block has run.
                changedKeys = setOf(record.a)
            }
            changedKeys
        }
    }

    override fun d(
        records: Collection<k_2>,
        cacheHeaders: a_2
    ): Set<String> {
        return if (cacheHeaders.a.containsKey("do-not-store")) {
            emptySet()
        } else {
            var changedKeys: Set<String> = emptySet()
            cacheQueries.a {
                // The fold collects each key in a set. For two records with key "k", both are
                // written in order, the second merging over the first, and the result is {"k"}.
                changedKeys = records.fold(emptySet()) { keys, record ->
                    val oldRecord = cacheQueries.selectRecord(record.a).b().firstOrNull()
                    if (oldRecord == null) {
                        cacheQueries.insertRecord(record.a, JSONObject(record.b).toString())
                    } else {
                        val mergedFields = dz.d0_2.e(oldRecord.record)!! + record.b
                        cacheQueries.updateRecord(JSONObject(mergedFields).toString(), record.a)
                    }
                    keys + record.a
                }
            }
            changedKeys
        }
    }
}
