package app.defaultconfig

import app.config.Config
import app.config.DeviceInfo
import javax.inject.Provider

/** The SDK config before any is stored: no purchase URL, the default refresh intervals and device. */
class DefaultConfigFactory : Provider<Any> {
    override fun get(): Any = Config("", 0L, 0L, DeviceInfo.defaultDevice)

    object InstanceHolder {
        @JvmField
        val INSTANCE = DefaultConfigFactory()
    }
}
