/*
 * Loads player metadata for the ContentModule node. It combines the asset id from the playback
 * info, the config and user state, and an optional path prefix into one PlayerMetadataUseCase
 * call.
 */
package app.provider

import app.asset.PlayerMetadataUseCase
import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.ConfigUserProfileStateParameter
import app.playback.parameters.PlaybackInfoParameter
import executor.ExecutorReference
import playback.MetadataPathPrefix
import playback.AssetMetadataParameter

class ProcessFetchingExtraInfo(
    private val metadataUseCase: PlayerMetadataUseCase
) : AssetProcessCore() {
    override fun getNode(): ProcessResolver.ProcessNode = ContentModule
    override suspend fun findMatchingProcess(deps: Set<ExecutorReference>): AssetMetadataParameter {
        // A null asset id is passed on as -1 instead of causing a failure.
        val mediaId = deps.filterIsInstance<PlaybackInfoParameter>().single().value.assetId ?: -1L
        val myTvState = deps.filterIsInstance<ConfigUserProfileStateParameter>().single().configAndUserState
        // Unlike the other inputs the prefix is optional: singleOrNull gives null when no
        // MetadataPathPrefix is present or when more than one is.
        val smUrl = deps.filterIsInstance<MetadataPathPrefix>().singleOrNull()?.value
        return AssetMetadataParameter(metadataUseCase.getMetadata(mediaId, myTvState, smUrl))
    }
}
