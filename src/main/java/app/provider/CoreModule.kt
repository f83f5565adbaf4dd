/*
 * Declares a ProcessResolver node whose only requirement is the Sumo asset key and whose
 * requiredKey is the Sumo asset-info key.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetParameter
import playback.SumoAssetInfoParameter

object CoreModule : ProcessResolver.ProcessNode {

    override val requirements: Set<ExecutorReference.Key> = setOf(SumoAssetParameter.DEFAULT_KEY)

    override val requiredKey: ExecutorReference.Key = SumoAssetInfoParameter.KEY
}
