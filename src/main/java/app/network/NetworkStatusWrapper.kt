package app.network

import api.NetworkSettings
import app.util3.ObjectHolder
import javax.inject.Inject
import javax.inject.Provider

class NetworkStatusWrapper @Inject constructor(
    private val networkStatus: NetworkStatus,
    private val currentNetworkReaderProvider: Provider<ObjectHolder>
) : NetworkSettings {
    override fun isEnabled() = networkStatus.isConnected()
    /**
     * Tracking is allowed only while the active network is Wi-Fi.
     */
    override fun isTrackingAllowed() = networkStatus.isWifi()
}
