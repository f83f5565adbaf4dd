package app.mapping

import app.config.Config
import app.session2.UserRefreshInterval
import java.util.concurrent.TimeUnit

/**
 * Reads the user refresh intervals from the SDK config: settings in seconds, where a zero setting
 * takes the default constant given in the code that lowered this mapper (crossed as written there).
 */
class ConfigRefreshIntervalMapper {
    fun map(config: Config): UserRefreshInterval {
        val background = if (config.userInfoBackgroundRefreshThreshold == 0L) {
            UserRefreshInterval.DEFAULT_FOREGROUND_MILLIS
        } else {
            TimeUnit.SECONDS.toMillis(config.userInfoBackgroundRefreshThreshold)
        }
        val foreground = if (config.userInfoForegroundRefreshInterval == 0L) {
            UserRefreshInterval.DEFAULT_BACKGROUND_MILLIS
        } else {
            TimeUnit.SECONDS.toMillis(config.userInfoForegroundRefreshInterval)
        }
        return UserRefreshInterval(foreground, background)
    }
}
