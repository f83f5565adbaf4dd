/*
 * Declares a node that depends only on SumoAssetParameter.DEFAULT_KEY and supplies
 * ValueParameterD.KEY; ProcessRetrievingAssetInfo is the code here that builds a
 * SumoAssetParameter.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetParameter
import playback.AnalyticsInfoParameter as ValueParameterD

object RetrievingAssetInfoSpec : ProcessResolver.ProcessNode {
    /**
     * This set has exactly one element, so requirements is never empty.
     */
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(SumoAssetParameter.DEFAULT_KEY)

    override val requiredKey: ExecutorReference.ExecutorReferenceKey get() {
        return OUTPUT_KEY
    }

    override val requirements: Set<ExecutorReference.ExecutorReferenceKey> get() {
        return DEPENDENCIES
    }

    private val OUTPUT_KEY = ValueParameterD.KEY
}
