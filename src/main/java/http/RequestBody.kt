/*
 * Request payload that reports its media type and length and writes itself to a sink; the
 * companion wraps a slice of a byte array, which the body keeps by reference and writes directly.
 */
package http

import dz.BufferedSink
import py.c_2

abstract class RequestBody {
  abstract fun contentType(): MediaType?

  open fun contentLength(): Long = -1L

  abstract fun writeTo(sink: BufferedSink)

  companion object {
    @JvmStatic
    fun create(contentType: MediaType?, content: ByteArray): RequestBody =
      content.toRequestBody(contentType, 0, content.size)

    fun ByteArray.toRequestBody(contentType: MediaType?, offset: Int, byteCount: Int): RequestBody {
      c_2.c(size, offset, byteCount)
      return object : RequestBody() {
        override fun contentType(): MediaType? = contentType

        // Length is the slice size, for example offset 2 and byteCount 5 on a 10-byte array give
        // 5.
        override fun contentLength(): Long = byteCount.toLong()

        override fun writeTo(sink: BufferedSink) {
          sink.write(this@toRequestBody, offset, byteCount)
        }
      }
    }
  }
}
