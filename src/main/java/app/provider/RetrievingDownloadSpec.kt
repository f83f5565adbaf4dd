/*
 * Declares a node that needs SumoAssetParameter.DEFAULT_KEY and supplies
 * SumoLiveMetadataParameter.KEY.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetParameter
import playback.SumoLiveMetadataParameter

object RetrievingDownloadSpec : ProcessResolver.ProcessNode {
    /**
     * This is the same single requirement as in RetrievingAssetInfoSpec; the two nodes differ only
     * in the key they supply.
     */
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(SumoAssetParameter.DEFAULT_KEY)

    override val requiredKey: ExecutorReference.ExecutorReferenceKey get() {
        return OUTPUT_KEY
    }

    override val requirements: Set<ExecutorReference.ExecutorReferenceKey> get() {
        return DEPENDENCIES
    }

    private val OUTPUT_KEY = SumoLiveMetadataParameter.KEY
}
