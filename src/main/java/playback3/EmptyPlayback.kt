/*
 * A stateless resolver whose suspending run returns the object itself.
 */
package playback3

import tasks.PlaybackResolver
import app.tasks.SuspendTask

object EmptyPlayback : PlaybackResolver {
    override suspend fun runSuspending(): SuspendTask {
        return this
    }
}
