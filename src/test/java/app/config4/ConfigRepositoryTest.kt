/*
 * Checks the remote config repository that configRepository builds over a fresh Firebase app:
 * before a fetch it answers the bundled defaults, and once fetchUntil has activated the local
 * backend's values it answers those instead.
 */
package app.config4

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.weather.WeatherBackend

@RunWith(RobolectricTestRunner::class)
class ConfigRepositoryTest {
    /**
     * The backend's URL goes into the system property as the test instance is built, ahead of the
     * config instance the test creates.
     */
    private val backend = WeatherBackend().also { System.setProperty(FirebaseRemoteConfig.URL_SETTING, it.start()) }

    @After
    fun stop() = backend.stop()

    @Test
    fun defaultsUntilFetchedThenTheServersValues() {
        val config = configRepository()
        assertEquals("2.0.0", config.getString(ConfigKey.MINIMUM_VERSION_REQUIRED))
        assertEquals(72L, config.getLong(ConfigKey.FORECAST_CACHE_EXPIRE_TIME))

        // Polls on a changed minimum version, since activation completes on the main looper and
        // not on return.
        config.fetchUntil { getString(ConfigKey.MINIMUM_VERSION_REQUIRED) != "2.0.0" }
        assertEquals("3.0.0", config.getString(ConfigKey.MINIMUM_VERSION_REQUIRED))
        assertEquals(48L, config.getLong(ConfigKey.FORECAST_CACHE_EXPIRE_TIME))
        assertEquals(false, config.getBoolean(ConfigKey.HIDE_NOTIFICATION_SETTINGS))
        // Keys the server does not send keep their defaults.
        assertEquals(2.0f, config.getFloat(ConfigKey.PRECIPITATION_CHART_MAX_VALUE))
        // Exactly one fetch request reaches the backend.
        assertEquals(listOf("/remoteconfig/fetch"), backend.requests.toList())
    }
}
