package app.playback2

/**
 * An item may carry neither url nor license; both are nullable.
 */
interface PlaybackInfoItem {
    val url: String?

    // The player reads the stream URL under this name.
    val url2: String? get() = url
    val license: PlaybackLicense?
}
