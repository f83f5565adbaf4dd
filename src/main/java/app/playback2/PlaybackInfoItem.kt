package app.playback2

/**
 * An item may carry neither url nor license; both are nullable.
 */
interface PlaybackInfoItem {
    val url: String?
    val license: PlaybackLicense?
}
