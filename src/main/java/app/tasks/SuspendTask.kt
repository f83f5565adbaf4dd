/*
 * A task whose suspending run call returns another SuspendTask.
 */
package app.tasks

interface SuspendTask {

    suspend fun runSuspending(): SuspendTask
}
