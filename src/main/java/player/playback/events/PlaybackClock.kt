package player.playback.events

/**
 * Time source in milliseconds, exposed through PlayerController.getClock().
 */
interface PlaybackClock {
    fun getTimeMs(): Long
}
