/*
 * Holds a list of playback data; running it returns the same instance unchanged.
 */
package playback3

import app.playback2.PlaybackData
import app.tasks.SuspendTask

class PlaylistPlayback(
    val playbacks: List<PlaybackData>
) : SuspendTask {
    init {
        playbacks.size
    }

    override suspend fun runSuspending(): SuspendTask {
        return this
    }
}
