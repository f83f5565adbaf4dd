package app.asset.process

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import executor.ExecutorReference

public abstract class AssetProcessCore : ProcessResolver {

    private var responseDeferred: Deferred<ExecutorReference?>? = null

    /**
     * Resolve a workflow process dependency
     */
    override suspend fun resolveProcess(flow: Flow<Set<ExecutorReference>>): ExecutorReference? {
        // A caller that arrives while a resolution is active awaits that result instead of
        // starting another one.
        val pendingResponse = getPendingResponse()
        if (pendingResponse != null) {
            return pendingResponse // Return expected result
        }

        // Launch a new async task to resolve the workflow process
        return coroutineScope {
            // The async runs inside coroutineScope, so cancelling the first caller also cancels
            // the result that other callers are awaiting.
            val newDeferred = async {
                // Wait for the first set satisfying all requirements
                val matchingSet = flow
                    .filter { set ->
                        val currentKeys = set.map { it.key }
                        // Sets missing any requirement are skipped. If the flow completes without
                        // a match, first() throws NoSuchElementException.
                        currentKeys.containsAll(getNode().requirements) // Check if all required keys are present
                    }.first()

                // Find the exact match process, or resolve dynamically
                val matchedProcess = matchingSet.find { it == getNode().requiredKey }
                    ?: findMatchingProcess(matchingSet)
                matchedProcess // Return the resolved process
            }

            // Published before awaiting so that concurrent callers can join it
            responseDeferred = newDeferred
            newDeferred.await() // Await the resolved process
        }
    }

    /**
     * Check if there is an active pending response task
     */
    private suspend fun getPendingResponse(): ExecutorReference? {
        // A completed or cancelled deferred is cleared, so the next call resolves afresh.
        if (responseDeferred?.isActive == true) {
            return responseDeferred?.await() // Return if still active
        } else {
            responseDeferred = null
        }
        return null
    }
}
