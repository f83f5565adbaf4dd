package player.playback.events

/**
 * Time source in milliseconds, exposed through PlayerController.getClock().
 */
interface PlaybackClock {
    fun getTimeMs(): Long
}

// Kotlin callers read the time as a property.
val PlaybackClock.timeMs: Long get() = getTimeMs()
