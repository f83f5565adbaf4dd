/*
 * Holds a raw Deflater feeding i_2 over a private e_2 buffer; closing this object closes that i_2
 * sink.
 */
package app.compress

import dz.e_2
import dz.i_2
import java.io.Closeable
import java.util.zip.Deflater

internal class DeflaterSink(private val noWrap: Boolean) : Closeable {
    private val buffer = e_2()
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true) // Raw deflate, no zlib header.
    private val deflaterSink = i_2(buffer, deflater)

    override fun close() {
        deflaterSink.close()
    }
}
