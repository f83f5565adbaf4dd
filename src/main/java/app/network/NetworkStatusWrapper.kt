/*
 * Adapts NetworkStatus to NetworkSettings: isEnabled reads connectivity and isTrackingAllowed
 * reads Wi-Fi, both asked on each property access.
 */
package app.network

import api.NetworkSettings
import javax.inject.Inject
import javax.inject.Provider

class NetworkStatusWrapper @Inject constructor(
    private val networkStatus: NetworkStatus,
    private val currentNetworkReaderProvider: dagger.Lazy<*>
) : NetworkSettings {
    override val isEnabled get() = networkStatus.isConnected()
    override val isTrackingAllowed get() = networkStatus.isWifi()
}
