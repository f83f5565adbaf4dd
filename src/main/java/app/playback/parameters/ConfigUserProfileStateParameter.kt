/*
 * Passes config and user profile state to executors as a reference marked required.
 */
package app.playback.parameters

import executor.ExecutorReference
import executor.ExecutorReference.ExecutorReferenceKey
import app.user.state.ConfigUserProfileState

data class ConfigUserProfileStateParameter(
    val configAndUserState: ConfigUserProfileState
) : ExecutorReference {
    /**
     * DEFAULT_KEY is the companion object itself, so every instance of this class reports the same
     * key.
     */
    override val key: ExecutorReferenceKey = DEFAULT_KEY

    override val isRequired: Boolean = true

    companion object DEFAULT_KEY : ExecutorReferenceKey
}
