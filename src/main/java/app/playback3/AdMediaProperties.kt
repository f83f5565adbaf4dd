/*
 * Holds an ad rendition's width, height and bitrate, compared field by field.
 */
package app.playback3

class AdMediaProperties(
    val width: Int,
    val height: Int,
    val bitrate: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdMediaProperties) return false

        if (width != other.width) return false
        if (height != other.height) return false
        if (bitrate != other.bitrate) return false

        return true
    }

    /**
     * For example width 1280, height 720, bitrate 0 gives (1280*31+720)*31+0 = 1252400; large
     * values wrap silently in Int.
     */
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + bitrate
        return result
    }

    override fun toString(): String {
        return "AdMediaProperties(width=$width, height=$height, bitrate=$bitrate)"
    }
}
