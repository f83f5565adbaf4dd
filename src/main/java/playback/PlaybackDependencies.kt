/*
 * Bundles the providers a playback route needs with a map of named data-source factories. Each
 * provider is asked for its value only when that value is first read, and at most once.
 */
package playback

import app.analytics3.UserService2
import app.auth.nav.PinSelectRoute
import app.util.DeviceInfo
import javax.inject.Provider
import profile.state.SessionInfo

class PlaybackDependencies(
    authApiProvider: Provider<UserService2>,
    deviceInfoProvider: Provider<DeviceInfo>,
    appInfoProviderProvider: Provider<SessionInfo>,
    timeoutMillis: Long?,
    val externalDataSources: Map<String, () -> Any>
) : PinSelectRoute {
    /** In the argument names the dependencies processor (ProcessorSet) passes (the map first, to tell the two apart). */
    @Suppress("UNCHECKED_CAST")
    constructor(
        externalDataSource: Map<String, () -> Any>, authApi: Provider<UserService2?>, deviceInfo: Provider<DeviceInfo?>,
        appInfoProvider: Provider<SessionInfo>, startPosition: Long?,
    ) : this(authApi as Provider<UserService2>, deviceInfo as Provider<DeviceInfo>, appInfoProvider, startPosition, externalDataSource)

    /**
     * Kotlin's lazy is synchronized by default, so if threads race on the first read, get() still
     * runs once and they all share its result.
     */
    val authApiProvider: Lazy<UserService2> = lazy { authApiProvider.get() }
    val deviceInfoProvider: Lazy<DeviceInfo> = lazy { deviceInfoProvider.get() }
    val appInfoProvider: Lazy<SessionInfo> = lazy { appInfoProviderProvider.get() }
}
