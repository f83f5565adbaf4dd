package app.tasks

/**
 * A task whose result comes from going on with the fetch ([proceed]).
 */
interface FetchTask : SuspendTask {
    suspend fun proceed(): SuspendTask

    override suspend fun runSuspending(): SuspendTask = proceed()
}
