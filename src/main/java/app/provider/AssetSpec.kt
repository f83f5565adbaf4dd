/*
 * Declares a node keyed by NullParameter that needs the config/user-profile state and the Sumo
 * asset; ParentalControlProcessor uses this node and reads exactly those two parameters with
 * first().
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.ConfigUserProfileStateParameter
import playback.NullParameter
import app.playback.parameters.SumoAssetParameter

internal object AssetSpec : ProcessResolver.ProcessNode {
    override val requiredKey: ExecutorReference.Key = NullParameter
    override val requirements: Set<ExecutorReference.Key> = setOf(
        ConfigUserProfileStateParameter.DEFAULT_KEY,
        SumoAssetParameter.DEFAULT_KEY,
    )
}
