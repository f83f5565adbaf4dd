/*
 * Builds a ConfigUserProfileStateParameter from two values that are read from authApi at the same
 * time, and ties itself to the StartPositionSpec node through getNode.
 */
package app.provider

import executor.ExecutorReference
import app.analytics3.UserService2
import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.parameters.ConfigUserProfileStateParameter
import app.user.state.ConfigUserProfileState
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ProcessResolvingConfig(private val authApi: UserService2) : AssetProcessCore() {
    private val spec: ProcessResolver.ProcessNode = StartPositionSpec

    override fun getNode(): ProcessResolver.ProcessNode {
        return spec
    }

    /**
     * coroutineScope makes both async reads children of this call, so if either fails, the other
     * is cancelled and the failure is rethrown here.
     */
    override suspend fun findMatchingProcess(dependencies: Set<ExecutorReference>) : ExecutorReference = coroutineScope {
        val tasks = arrayOf<Deferred<Any?>>(
            async {
                val phoneNumberState = authApi.phoneNumberState
                awaitResult(phoneNumberState)
            },
            async {
                awaitResult(authApi.userInfo)
            }
        )
        // awaitAll returns results in array order, so the second element is the authApi.userInfo
        // result; the as cast throws ClassCastException if it is not a ConfigUserProfileState.
        val (_, userProfileState) = awaitAll(*tasks)
        ConfigUserProfileStateParameter(userProfileState as ConfigUserProfileState)
    }

}
