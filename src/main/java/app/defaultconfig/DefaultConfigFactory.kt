package app.defaultconfig

import app.config.Config
import app.config.DeviceInfo
import config.RequestConfiguration
import javax.inject.Provider

/**
 * The SDK config before any is stored: the purchase site (its web/kjop pages) on the account API's host,
 * from the setting RequestConfiguration's hosts come from, the default refresh intervals and device.
 */
class DefaultConfigFactory : Provider<Any> {
    override fun get(): Any = Config(RequestConfiguration().sumoApiUrl + "web/kjop", 0L, 0L, DeviceInfo.defaultDevice)

    object InstanceHolder {
        @JvmField
        val INSTANCE = DefaultConfigFactory()
    }
}
