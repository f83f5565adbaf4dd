package app.tasks

/**
 * Playback could not be resolved for a reason no screen can mend.
 */
class FatalTask(val cause: Throwable) : SuspendTask {
    override suspend fun runSuspending(): SuspendTask = this
}
