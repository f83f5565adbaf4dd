/*
 * Base for asset processes that gather playback parameters into PlaybackData. Each subclass
 * supplies an ExtrasBase node that lists the parameter keys it needs. DependencyFactory assigns
 * that node to dependencyWithExtras, and getNode returns it. Calling getNode before that
 * assignment throws UninitializedPropertyAccessException.
 */
package dependency

import app.asset.process.AssetProcessCore
import app.asset.process.ProcessProvider
import app.asset.process.ProcessResolver.ProcessNode
import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.SumoAssetParameter
import app.playback2.PlaybackData
import executor.ExecutorReference
import executor.ExecutorReference.Key as ExecutorReferenceKey
import executor.ExecutorResult
import executor.ExecutorValueReference

abstract class DependencyBase : AssetProcessCore() {
    lateinit var dependencyWithExtras : ExtrasBase

    override fun getNode(): ProcessNode {
        return dependencyWithExtras
    }
    /**
     * Takes the first SumoAssetParameter and the first PlaybackInfoParameter; first() throws
     * NoSuchElementException when either is absent. The non-null values of every
     * ExecutorValueReference form the manifest list, in the set's iteration order.
     */
    override suspend fun findMatchingProcess(params: Set<ExecutorReference>): ExecutorResult? {
        val sumoAsset = params.filterIsInstance<SumoAssetParameter>().first().value
        val playbackInfoParam = params.filterIsInstance<PlaybackInfoParameter>().first().value
        val value = params.filterIsInstance<ExecutorValueReference>()
        val assetManifest = value.mapNotNull { ref -> ref.value }
        val playbackData = PlaybackData(sumoAsset, playbackInfoParam, assetManifest)
        return ExecutorResult(playbackData)
    }

    abstract class ExtrasBase : ProcessNode {
        override fun validateDependencies(
            dependencies: Set<ProcessProvider<*>>,
            supportedReferences: Set<ExecutorReferenceKey>
        ) {
            // Only delegates to the ProcessNode default and adds no checks of its own.
            super.validateDependencies(
                dependencies,
                supportedReferences
            )
        }

        /**
         * Every node reports ExecutorResult.KEY, matching the ExecutorResult that
         * findMatchingProcess returns.
         */
        override val requiredKey: ExecutorReferenceKey get() {
            return ExecutorResult.KEY
        }

        /**
         * createStates is called on each read; subclasses return a stored set, so the same object
         * comes back each time.
         */
        override val requirements: Set<ExecutorReferenceKey> get() {
            return createStates()
        }

        abstract fun createStates() : Set<ExecutorReferenceKey>
    }
}
