/*
 * Builds the analytics title parameter for an asset, with RetrievingAssetInfoSpec as its node,
 * from the first SumoAssetParameter among the given parameters.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetParameter
import app.player.metadata.AnalyticsInfo
import playback.AnalyticsInfoParameter as ValueParameterD

class AssetTitleHandler : AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = RetrievingAssetInfoSpec

    override suspend fun findMatchingProcess(parameters: Set<ExecutorReference>): ValueParameterD {

        // first() throws NoSuchElementException when no SumoAssetParameter is present; a null
        // title becomes "" while a missing show title stays null.
        return parameters.filterIsInstance<SumoAssetParameter>()
            .first()
            .value
            .let { assetInfo ->
                AnalyticsInfo(assetInfo.title.orEmpty(), assetInfo.show?.title)
                    .let { info -> ValueParameterD(info) }
            }
    }
}
