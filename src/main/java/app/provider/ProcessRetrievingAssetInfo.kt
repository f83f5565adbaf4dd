/*
 * Fetches an asset through assetFetchUseCase, using the id from the first SumoAssetIdParameter
 * among the dependencies, and wraps it in a SumoAssetParameter; StreamIdSpec is reported as its
 * node.
 */
package app.provider

import executor.ExecutorReference
import app.asset.AssetFetchUseCase
import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetIdParameter
import app.playback.parameters.SumoAssetParameter

class ProcessRetrievingAssetInfo(private val assetFetchUseCase: AssetFetchUseCase) : AssetProcessCore() {
    private val spec: ProcessResolver.ProcessNode = StreamIdSpec

    override fun getNode(): ProcessResolver.ProcessNode {
        return spec

    }

    override suspend fun findMatchingProcess(dependencies: Set<ExecutorReference>): ExecutorReference {
        // first() throws NoSuchElementException when the set holds no SumoAssetIdParameter; if it
        // holds several, the set's iteration order decides which one is used.
        val assetId = dependencies.filterIsInstance<SumoAssetIdParameter>().first().assetId
        assetFetchUseCase.getAsset2(assetId = assetId).let {
            return SumoAssetParameter(it)
        }
    }

}
