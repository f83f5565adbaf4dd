/*
 * Immutable value pairing a bitrate, in kilobits per second, with a frame rate.
 */
package media.info

data class FrameFormatInfo(
    val bitrateKbps: Int,
    val frameRate: Int
)
