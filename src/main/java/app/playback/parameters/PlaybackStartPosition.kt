/*
 * Ways to state where playback begins: at the start, at a time, from EPG start, after some
 * seconds, or at a percent.
 */
package app.playback.parameters

sealed class PlaybackStartPosition {
    object Start : PlaybackStartPosition()
    data class Time(val startTime: Long) : PlaybackStartPosition()
    data class FromEpgStart(val epgTime: Long) : PlaybackStartPosition()
    data class ProgressSeconds(val progressSeconds: Long) : PlaybackStartPosition()
    data class ProgressPercent(val progressPercent: Int) : PlaybackStartPosition()

}
