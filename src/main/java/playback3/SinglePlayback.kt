/*
 * Wraps one playback data item; running it just returns this instance.
 */
package playback3

import app.playback2.PlaybackData
import app.tasks.SuspendTask

class SinglePlayback(
    val playbackData: PlaybackData
) : SuspendTask {
    override suspend fun runSuspending(): SuspendTask {
        return this
    }
}
