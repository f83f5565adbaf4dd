package app.compress

import dz.h_2

/**
 * Built once when the object is first used, then shared.
 */
internal object DeflateConstants {
    /**
     * Trailing bytes of a sync-flushed deflate stream.
     */
    val syncFlushTrailer: h_2 = h_2.e.b("000000ffff")
}
