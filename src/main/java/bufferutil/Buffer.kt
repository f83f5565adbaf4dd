// Segment, Buffer.head and Options.trie are internal to Okio.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bufferutil

import bufferutil.Buffer
import okio.Options
import okio.Segment

val HEX_BYTES: ByteArray =
    "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * byteCount is the offset of the line's '\n'; a '\r' just before it is dropped too. For "ab\r\n"
 * and 3, returns "ab" and consumes four bytes.
 */
fun Buffer.readUtf8Line(byteCount: Long): String {
    val buffer = this
    return if (byteCount > 0 && buffer.getByte(byteCount - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = buffer.readUtf8(byteCount - 1)
        buffer.skip(2L) // Skip "\r\n".
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = buffer.readUtf8(byteCount)
        buffer.skip(1L) // Skip "\n".
        result
    }
}

fun Buffer.select(options: Options, selectTruncated: Boolean): Int {
    val buffer = this
    // An empty buffer matches nothing: -2 when a truncated match is requested, else -1.
    val head = buffer.head ?: return if (selectTruncated) -2 else -1

    var s: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var scanOrSelect = 0
    var result = -1

    // scanOrSelect: position in the trie
    // result: index of the last full match
    // trieOrLimit: negative for a scan of that many bytes, else the number of choices
    loop@ while (true) {
        val trieOrLimit = trie[scanOrSelect++]

        // Index of the option ending at this node, or -1 when none does.
        val e = trie[scanOrSelect++]
        if (e != -1) {
            result = e
        }
        if (s == null) break@loop

        val nextStep: Int
        if (trieOrLimit < 0) {
            // Scan: every byte must match in order.
            val scanLimit = scanOrSelect - trieOrLimit
            while (true) {
                val byteOrScanByteCount = data[pos++].toInt() and 0xff
                if (byteOrScanByteCount != trie[scanOrSelect++]) {
                    return result
                }
                val scanComplete = scanOrSelect == scanLimit
                if (pos == limit) {
                    s = s!!.next!!
                    pos = s.pos
                    data = s.data
                    limit = s.limit

                    // Segments form a circular list, so coming back to head means all bytes were
                    // read.
                    if (s === head) {
                        if (!scanComplete) break@loop
                        s = null
                    }
                }
                if (scanComplete) {
                    nextStep = trie[scanOrSelect]
                    break
                }
            }
        } else {
            // Select: pick the choice matching the next byte.
            val byteOrScanByteCount = data[pos++].toInt() and 0xff
            val selectLimit = scanOrSelect + trieOrLimit
            while (true) {
                if (scanOrSelect == selectLimit) return result
                if (byteOrScanByteCount == trie[scanOrSelect]) {
                    nextStep = trie[scanOrSelect + trieOrLimit]
                    break
                }
                scanOrSelect++
            }
            if (pos == limit) {
                s = s.next!!
                pos = s.pos
                data = s.data
                limit = s.limit
                if (s === head) s = null
            }
        }

        // A non-negative step is a final option index; a negative one is the trie offset of the
        // next node.
        if (nextStep >= 0) return nextStep
        scanOrSelect = -nextStep
    }

    // Data ran out before a leaf was reached.
    return if (selectTruncated) -2 else result
}
