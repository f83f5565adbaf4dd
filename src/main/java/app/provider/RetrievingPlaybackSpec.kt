package app.provider

import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackInfoParameter
import playback.PlaybackResponseParameter
import playback.DownloadInfoParameter as ValueParameterB

object RetrievingPlaybackSpec : ProcessResolver.ProcessNode {
    /**
     * Both the playback response and the playback info must exist before this node runs.
     */
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(PlaybackResponseParameter.KEY, PlaybackInfoParameter.DEFAULT_KEY)

    override fun getRequiredKey(): ExecutorReference.ExecutorReferenceKey {
        return OUTPUT_KEY
    }

    override fun getRequirements(): Set<ExecutorReference.ExecutorReferenceKey> {
        return DEPENDENCIES
    }

    private val OUTPUT_KEY = ValueParameterB.KEY
}
