/*
 * Builds the database-backed cache component once, at construction. Each call to a returns a new
 * CacheRecordStore over the component's queries.
 */
package app.norbevik

import android.content.Context
import android.text.TextUtils
import f7.h_2
import f7.i_2

internal class SqlCacheFactory(
    context: Context,
    name: String? = "apollo.db",
    factory: v4.c_2.c_3 = w4.c_2(),
    useNoBackupDirectory: Boolean = false
) : i_2() {
    val cacheComponent: CacheComponent = kotlin.run {
        val schema = j7.a_2.a_3
        val applicationContext = context.applicationContext
        val callback = ki.d_2.a_2(schema)
        // With the no-backup directory, a null or empty name throws before any helper is built.
        if (useNoBackupDirectory && TextUtils.isEmpty(name)) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        val openHelper = w4.b_2(applicationContext, name, callback, useNoBackupDirectory)
        j7.a_2(ki.d_2(openHelper, null, 20))
    }

    override fun a(): h_2 {
        return CacheRecordStore(cacheComponent.queries)
    }
}
