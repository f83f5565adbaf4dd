/*
 * Assembles PlaybackDependencies from the injected auth, device-info and session-info providers,
 * the resolved live start position and a map of external data lambdas.
 * ExternalDataProcessorProvider merges its entries into that map each time it hands out this
 * instance.
 */
package app.provider

import app.asset.process.AssetProcessCore
import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackStartPositionParameter
import playback.PlaybackDependencies
import app.playback.parameters.PlaybackDependenciesParameter
import app.player.metadata.PlaybackPosition
import profile.state.SessionInfo
import app.util.DeviceInfo
import app.analytics3.UserService2
import javax.inject.Provider

class ProcessorSet(
    private val authApiProvider: Provider<UserService2?>,
    private val deviceInfoProvider: Provider<DeviceInfo?>,
    private val appInfoProviderProvider: Provider<SessionInfo>,
) : AssetProcessCore() {
    /**
     * This one map object is passed into every PlaybackDependencies this instance builds.
     */
    val externalDataSource = mutableMapOf<String, () -> Any>()

    override fun getNode(): ProcessResolver.ProcessNode = PlaybackModule

    override suspend fun findMatchingProcess(reference: Set<ExecutorReference>): ExecutorReference = PlaybackDependenciesParameter(
        PlaybackDependencies(
            authApi = authApiProvider,
            deviceInfo = deviceInfoProvider,
            appInfoProvider = appInfoProviderProvider,
            startPosition = (reference.filterIsInstance<PlaybackStartPositionParameter>().firstOrNull()?.value as? PlaybackPosition.Live)
                ?.startPosition,
            externalDataSource = externalDataSource,
        )
    )
}
