package app.configstore

import android.content.SharedPreferences
import app.codec.ValueCodec
import app.config.Config
import app.config.DeviceInfo
import javax.inject.Provider

/**
 * The SDK config kept on the device: the purchase URL and the user refresh settings (seconds); the
 * device settings are the defaults. Nothing stored gives null.
 */
class ConfigStore(private val preferences: SharedPreferences) {
    fun load(): Config? {
        if (!preferences.contains(KEY_FOREGROUND)) return null
        return Config(
            preferences.getString(KEY_PURCHASE_URL, "").orEmpty(),
            preferences.getLong(KEY_BACKGROUND, 0L),
            preferences.getLong(KEY_FOREGROUND, 0L),
            DeviceInfo.defaultDevice,
        )
    }

    companion object {
        const val PREFERENCES = "sdk_config"
        const val KEY_PURCHASE_URL = "urlSumoPurchase"
        const val KEY_BACKGROUND = "userInfoBackgroundRefreshThreshold"
        const val KEY_FOREGROUND = "userInfoForegroundRefreshInterval"
    }
}

/** [kind] 1: the config store on the SDK's preferences. */
class ConfigStoreFactory(
    private val valueCodec: Provider<ValueCodec>,
    private val preferences: Provider<SharedPreferences>,
    private val context: Provider<*>,
    kind: Int,
) : Provider<Any> {
    override fun get(): Any = ConfigStore(preferences.get())
}
