/*
 * Extends d_2 and exposes the cache queries.
 */
package app.norbevik

import app.db.d_2

interface CacheComponent : d_2 {
    val queries: CacheQueries
}
