/*
 * Declares a node keyed by the Sumo asset parameter whose single requirement is the Sumo asset id
 * key.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.SumoAssetIdParameter
import app.playback.parameters.SumoAssetParameter

internal object StreamIdSpec : ProcessResolver.ProcessNode {
    override val requiredKey: ExecutorReference.Key = SumoAssetParameter.DEFAULT_KEY
    override val requirements: Set<ExecutorReference.Key> = setOf(SumoAssetIdParameter.DEFAULT_KEY)
}
