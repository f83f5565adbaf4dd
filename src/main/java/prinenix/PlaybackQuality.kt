/*
 * Display labels for streaming quality, sent under the label parameter on bitrate changes.
 */
package prinenix

internal enum class PlaybackQuality(val value: String) {
    HIGH("High"),
    MEDIUM("Medium"),
    LOW("Low"),
    AUTOMATIC("Automatic");
}
