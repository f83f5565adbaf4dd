/*
 * Builds one ProcessExecutor for each set of executor references and runs them all to produce
 * playback. fetchItems wraps the results as a single, empty or playlist playback. updateItems adds
 * references to every executor's parameters and then fetches again.
 */
package mediaasset

import process.executor.ProcessExecutor
import items.ItemSource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult
import playback3.EmptyPlayback
import playback3.PlaylistPlayback
import playback3.SinglePlayback
import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver
import executor.ExecutorReference
import executor.ExecutorReference as ProcessItem
import executor.ExecutorResult

class MediaAssetResolver(
    resolverSets: Set<Set<ExecutorReference>>,
    processProviders: Set<ProcessProvider<out ProcessResolver>>
) : ItemSource {

    val resolverChains = resolverSets
        .onEach { executorReferences ->
            executorReferences
                .map { it.key }
                .toSet().let {
                    processProviders.forEach { processProvider ->
                        processProvider.node.validateDependencies(processProviders, it)
                    }
                    // A set passes if it holds ExecutorResult.KEY itself or if any provider's node
                    // has that key as its requiredKey; otherwise construction fails with
                    // IllegalArgumentException.
                    require(
                        it.contains(ExecutorResult.KEY)
                                || processProviders.any { provider ->
                            provider.node.requiredKey == ExecutorResult.KEY
                        }
                    ) {
                        "None of the processes returns a complete product."
                    }
                }
        }.map {
            // Each executor gets the result of provider.get() for every provider, together with
            // its own reference set.
            ProcessExecutor(processProviders.map { provider -> provider.get() }.toSet(), it)
        }.toSet()

    override fun count(): Int = resolverChains.size

    override suspend fun fetchItems() =
        try {
            coroutineScope {
                // async inside coroutineScope runs the executors concurrently, and awaitAll
                // returns the results in the set's iteration order.
                resolverChains.asFlow()
                    .buffer()
                    .map { executor ->
                        async {
                            executor.start().playbackData
                        }
                    }
                    .toList()
                    .awaitAll()
            }.let {
                // Two chains give a PlaylistPlayback of two items, and zero chains give
                // EmptyPlayback.
                when (it.size) {
                    1 -> SinglePlayback(it.first())
                    0 -> EmptyPlayback
                    else -> PlaylistPlayback(it)
                }
            }
        } catch (e: Exception) {
            // A ProcessErrorResult handles itself with this resolver, while any other exception
            // propagates.
            if (e is ProcessErrorResult) {
                e.handle(this)
            } else {
                throw e
            }
        }

    override suspend fun updateItems(vararg items: ProcessItem) =
        items.takeIf { it.isNotEmpty() }?.apply {
            resolverChains.forEach { executor ->
                val results = executor.results.parameters
                // Replaces the value so that every executor's parameters end with the same items.
                results.value = results.value + this
            }
        }.run { fetchItems() }

}
