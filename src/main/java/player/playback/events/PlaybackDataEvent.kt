/*
 * Pairs all the playback data with the currently active entry, or null.
 */
package player.playback.events

import app.playback2.PlaybackData

data class PlaybackDataEvent(
    val playbackDataList: List<PlaybackData>,
    val currentActive: PlaybackData?
)
