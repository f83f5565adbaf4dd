/*
 * Loads the stored session for an asset id under the ResolvingConfigSpec node and wraps the
 * result, which may be null, in a ValueParameter.
 */
package app.provider

import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetIdParameter
import executor.ExecutorReference
import app.offline2.AssetOfflineInfo
import playback.ValueParameter
import app.session4.SessionProvider

/**
 * Process that loads [AssetOfflineInfo].
 */
class ProcessLookingUpAsset(
    private val repository: SessionProvider?
) : AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = ResolvingConfigSpec
    override suspend fun findMatchingProcess(
        deps: Set<ExecutorReference>
    ): ExecutorReference {
        // With no repository the value is null, and the safe call also skips the
        // SumoAssetIdParameter lookup, so a missing id throws only when a repository exists.
        return ValueParameter(
            repository?.loadSession(deps.filterIsInstance<SumoAssetIdParameter>().single().assetId)
        )
    }
}
