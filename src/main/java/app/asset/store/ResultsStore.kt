package app.asset.store

import executor.ExecutorReference
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The references known to one process chain: its inputs, then each product as it comes.
 */
class ResultsStore(private val inputs: Set<ExecutorReference>) {
    val parameters: MutableStateFlow<Set<ExecutorReference>> by lazy { MutableStateFlow(inputs) }

    /**
     * Makes the shared parameters flow before the resolvers read it.
     */
    fun prepare() {
        parameters
    }
}
