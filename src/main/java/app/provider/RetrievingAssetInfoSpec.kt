package app.provider

import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetParameter
import playback.AnalyticsInfoParameter as ValueParameterD

object RetrievingAssetInfoSpec : ProcessResolver.ProcessNode {
    /**
     * Waits for the fetched asset itself, not just its id.
     */
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(SumoAssetParameter.DEFAULT_KEY)

    override fun getRequiredKey(): ExecutorReference.ExecutorReferenceKey {
        return OUTPUT_KEY
    }

    override fun getRequirements(): Set<ExecutorReference.ExecutorReferenceKey> {
        return DEPENDENCIES
    }

    private val OUTPUT_KEY = ValueParameterD.KEY
}
