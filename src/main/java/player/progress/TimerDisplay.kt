package player.progress

/**
 * A view that shows the playback time (TimerTextView); the seek bar's emitter updates it.
 */
interface TimerDisplay {
    fun updateTime(position: Int, duration: Int, showHours: Boolean)
}
