package app.asset

import api.NetworkSettings
import executor.ObjectExecutorReference
import executor.ExecutorReference

class NetworkStateUseCase(private val networkStateApi: NetworkSettings) {

    /**
     * Throws NoSuchElementException when no ObjectExecutorReference is present; with several, the
     * first in iteration order wins.
     */
    fun findNetworkState(executors: Set<ExecutorReference>): ObjectExecutorReference =
        executors.filterIsInstance<ObjectExecutorReference>().first()

    /** The names the play-response check calls: the error details, and the connection state. */
    fun createErrorDetails(executors: Set<ExecutorReference>) = findNetworkState(executors)
    val networkState: NetworkSettings get() = networkStateApi
}
