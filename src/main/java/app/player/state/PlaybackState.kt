/*
 * Models the player's mode as a closed set of states: ad playback, video playback, or initialising
 * before either. Each state converts to the ad or video form and carries its paused flag across.
 * withPaused returns a state with that flag changed. Initialising has no flag, so its conversions
 * start unpaused, and setting a pause on it moves straight to video playback.
 */
package app.player.state

sealed class PlaybackState {

    enum class PlaybackType {
        VIDEO,
        AD,
        INITIALISING
    }

    abstract val type: PlaybackType
    abstract fun toAdPlayback(): AdPlayback

    abstract fun toVideoPlayback(): VideoPlayback

    abstract fun withPaused(paused: Boolean): PlaybackState

    /**
     * paused defaults to false, so AdPlayback() equals Initialising.toAdPlayback().
     */
    data class AdPlayback(val paused: Boolean = false) : PlaybackState() {
        override val type: PlaybackType = PlaybackType.AD
        override fun toAdPlayback(): AdPlayback = this
        override fun toVideoPlayback(): VideoPlayback = VideoPlayback(paused)
        override fun withPaused(paused: Boolean): PlaybackState =
            copy(paused = paused)
    }

    /**
     * Unlike AdPlayback, paused has no default and must always be given.
     */
    data class VideoPlayback(val paused: Boolean) : PlaybackState() {
        override val type: PlaybackType = PlaybackType.VIDEO
        override fun toAdPlayback(): AdPlayback = AdPlayback(paused)
        override fun toVideoPlayback(): VideoPlayback = this
        override fun withPaused(paused: Boolean): PlaybackState =
            copy(paused = paused)
    }

    object Initialising : PlaybackState() {
        override val type: PlaybackType = PlaybackType.INITIALISING
        override fun toAdPlayback(): AdPlayback = AdPlayback(false)
        override fun toVideoPlayback(): VideoPlayback = VideoPlayback(false)
        override fun withPaused(paused: Boolean): PlaybackState =
            VideoPlayback(paused)
    }

    companion object {
        // The controls' coordinator names the state before anything plays so.
        val Idle: PlaybackState get() = Initialising
    }
}
