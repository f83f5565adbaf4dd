package app.provider

import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetParameter
import playback.SumoLiveMetadataParameter

object RetrievingDownloadSpec : ProcessResolver.ProcessNode {
    /**
     * Waits for the fetched asset, like RetrievingAssetInfoSpec, but produces the live metadata
     * key.
     */
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(SumoAssetParameter.DEFAULT_KEY)

    override fun getRequiredKey(): ExecutorReference.ExecutorReferenceKey {
        return OUTPUT_KEY
    }

    override fun getRequirements(): Set<ExecutorReference.ExecutorReferenceKey> {
        return DEPENDENCIES
    }

    private val OUTPUT_KEY = SumoLiveMetadataParameter.KEY
}
