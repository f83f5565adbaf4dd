/*
 * Declares a process node that needs three keys, SumoAssetParameter.DEFAULT_KEY,
 * PlaybackResponseParameter.KEY and ConfigUserProfileStateParameter.DEFAULT_KEY, and names
 * ValueParameterC.KEY as the one key it supplies through requiredKey.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.ConfigUserProfileStateParameter
import app.playback.parameters.SumoAssetParameter
import playback.PlaybackResponseParameter
import playback.AdInfoParameter as ValueParameterC

object MultiDependencySpec : ProcessResolver.ProcessNode {
    /**
     * Built once when the object initialises, so requirements hands back this same set on every
     * read.
     */
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(SumoAssetParameter.DEFAULT_KEY, PlaybackResponseParameter.KEY, ConfigUserProfileStateParameter.DEFAULT_KEY)

    override val requiredKey: ExecutorReference.ExecutorReferenceKey get() {
        return OUTPUT_KEY
    }

    override val requirements: Set<ExecutorReference.ExecutorReferenceKey> get() {
        return DEPENDENCIES
    }

    private val OUTPUT_KEY = ValueParameterC.KEY
}
