/*
 * Declares a node keyed by the config/user-profile state with no requirements; both properties are
 * getters, so each read re-evaluates its expression.
 */
package app.provider

import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.ConfigUserProfileStateParameter

internal object StartPositionSpec : ProcessResolver.ProcessNode {
    override val requiredKey: ExecutorReference.Key
        get() = ConfigUserProfileStateParameter.DEFAULT_KEY
    override val requirements: Set<ExecutorReference.Key>
        get() = emptySet()
}
