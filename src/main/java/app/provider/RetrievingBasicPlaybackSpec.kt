/*
 * Declares a node that needs both PlaybackInfoParameter.DEFAULT_KEY and AssetMetadataParameter.KEY
 * and supplies ValueParameterE.KEY, with each getter returning its stored value unchanged.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackInfoParameter
import playback.AssetMetadataParameter
import playback.AdSlotParameter as ValueParameterE

object RetrievingBasicPlaybackSpec : ProcessResolver.ProcessNode {
    /**
     * This set mixes a key from app.playback.parameters with one from the playback package, so
     * both types must be on the classpath.
     */
    private val DEPENDENCIES = setOf<ExecutorReference.ExecutorReferenceKey>(PlaybackInfoParameter.DEFAULT_KEY, AssetMetadataParameter.KEY)

    override val requiredKey: ExecutorReference.ExecutorReferenceKey get() {
        return OUTPUT_KEY
    }

    override val requirements: Set<ExecutorReference.ExecutorReferenceKey> get() {
        return DEPENDENCIES
    }

    private val OUTPUT_KEY = ValueParameterE.KEY
}
