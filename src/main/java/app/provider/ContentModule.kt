/*
 * Declares a ProcessResolver node requiring three keys, namely the asset id, playback info and the
 * config user-profile state, with the asset-metadata key as its requiredKey.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.ConfigUserProfileStateParameter
import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.SumoAssetIdParameter
import playback.AssetMetadataParameter

object ContentModule : ProcessResolver.ProcessNode {

    override val requirements: Set<ExecutorReference.Key> = setOf(
        SumoAssetIdParameter.DEFAULT_KEY,
        PlaybackInfoParameter.DEFAULT_KEY,
        ConfigUserProfileStateParameter.DEFAULT_KEY,
    )

    override val requiredKey: ExecutorReference.Key = AssetMetadataParameter.KEY
}
