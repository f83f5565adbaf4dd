/*
 * Holds a raw Inflater read through n_2 from a private e_2 buffer cast to a0_2; closing this
 * object closes that n_2.
 */
package app.compress

import dz.a0_2
import dz.e_2
import dz.n_2
import java.io.Closeable
import java.util.zip.Inflater

internal class InflaterSource(private val noWrap: Boolean) : Closeable {
    private val buffer = e_2()
    private val inflater = Inflater(true) // Raw deflate, no zlib header.

    private val inflaterSource = n_2(buffer as a0_2, inflater)

    override fun close() {
        inflaterSource.close()
    }
}
