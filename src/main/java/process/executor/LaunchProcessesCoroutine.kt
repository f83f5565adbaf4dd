/*
 * Runs every resolver of a ProcessExecutor concurrently in the given scope and returns what they
 * produce as a set. The results store is prepared first. Each resolver reads the store's shared
 * parameters. A resolver with a normal result appends it to that state under a lock on the store,
 * and one with an error result cancels its own coroutine instead.
 */
package process.executor

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult

internal class LaunchProcessesCoroutine(private val executor: ProcessExecutor) {
    suspend operator fun invoke(scope: CoroutineScope): Set<ExecutorReference> {
        val results = executor.results
        results.prepare()
        val parameters = results.parameters
        val referenceFlow =
            executor.resolvers.asFlow()
                .buffer()

        val flow = referenceFlow.map { resolver ->
            scope.async {
                ProcessResultResolver(
                    resolver,
                    parameters,
                    executor
                ).invoke(this)
            }
        }

        // Collecting into a list starts every async before any is awaited; awaitAll then throws as
        // soon as any resolver fails or is cancelled.
        return flow.toList()
            .awaitAll()
            .toSet()
    }

    private class ProcessResultResolver(
        private val resolver: ProcessResolver,
        private val parameters: Flow<Set<ExecutorReference>>,
        private val processExecutor: ProcessExecutor,
    ) {
        suspend operator fun invoke(scope: CoroutineScope): ExecutorReference {
            // A null result throws here, failing that resolver's async.
            val result = resolver.resolveProcess(parameters)!!
            when (result) {
                // An error result cancels the coroutine resolving this process
                is ProcessErrorResult -> scope.cancel(result)
                else -> synchronized(processExecutor.results) {
                    val state = processExecutor.results.parameters
                    // Read and write stay inside one lock so concurrent appends are not lost, e.g.
                    // {a} + b gives {a, b}.
                    state.value = state.value + result
                }
            }
            return result
        }
    }
}
