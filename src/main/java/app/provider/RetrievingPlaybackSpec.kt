/*
 * Declares a node that needs PlaybackResponseParameter.KEY and PlaybackInfoParameter.DEFAULT_KEY
 * and supplies ValueParameterB.KEY.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackInfoParameter
import playback.PlaybackResponseParameter
import playback.DownloadInfoParameter as ValueParameterB

object RetrievingPlaybackSpec : ProcessResolver.ProcessNode {
    /**
     * PlaybackResponseParameter is the type returned by the three playback processes above, and
     * this set names its KEY together with PlaybackInfoParameter.DEFAULT_KEY.
     */
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(PlaybackResponseParameter.KEY, PlaybackInfoParameter.DEFAULT_KEY)

    override val requiredKey: ExecutorReference.ExecutorReferenceKey get() {
        return OUTPUT_KEY
    }

    override val requirements: Set<ExecutorReference.ExecutorReferenceKey> get() {
        return DEPENDENCIES
    }

    private val OUTPUT_KEY = ValueParameterB.KEY
}
