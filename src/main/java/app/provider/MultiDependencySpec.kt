package app.provider

import app.asset.process.ProcessResolver
import app.playback.parameters.ConfigUserProfileStateParameter
import app.playback.parameters.SumoAssetParameter
import playback.PlaybackResponseParameter
import playback.AdInfoParameter as ValueParameterC

object MultiDependencySpec : ProcessResolver.ProcessNode {
    /**
     * All three must be resolved first: the fetched asset, the playback response and the user
     * profile state.
     */
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(SumoAssetParameter.DEFAULT_KEY, PlaybackResponseParameter.KEY, ConfigUserProfileStateParameter.DEFAULT_KEY)

    override fun getRequiredKey(): ExecutorReference.ExecutorReferenceKey {
        return OUTPUT_KEY
    }

    override fun getRequirements(): Set<ExecutorReference.ExecutorReferenceKey> {
        return DEPENDENCIES
    }

    private val OUTPUT_KEY = ValueParameterC.KEY
}
