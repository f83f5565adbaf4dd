/*
 * Checks that the remote-config minimum version decides whether an available store update is
 * critical. For each case, WeatherBackend serves a new minimum, and a fresh config repository is
 * fetched until it returns that value. Both the repository's isVersionOutdated and
 * GooglePlayAppUpdateRepository.isCriticalUpdateAvailable must then give the expected answer,
 * while FakeAppUpdateManager offers an immediate update one version code ahead. With no update
 * available, the answer is not critical.
 */
package appupdate

import app.build.AppBuildConfig
import app.config4.ConfigKey
import app.config4.configRepository
import app.config4.fetchUntil
import app.config4.logger
import app.config4.onMainLooper
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.weather.WeatherBackend

@RunWith(RobolectricTestRunner::class)
class ForcedUpdateTest {
    /**
     * The property is set while the test instance is built, before any config repository reads it.
     */
    private val backend = WeatherBackend().also { System.setProperty(FirebaseRemoteConfig.URL_SETTING, it.start()) }

    @After
    fun stop() = backend.stop()

    @Test
    fun minimumVersionRequiredAgainstTheAppsVersionDecidesCritical() {
        val buildConfig = AppBuildConfig()
        val store = FakeAppUpdateManager(RuntimeEnvironment.getApplication()).apply {
            setUpdateAvailable(buildConfig.versionCode + 1, AppUpdateType.IMMEDIATE)
        }
        // A minimum above the app's version is critical, while one equal to versionName or below
        // it is not.
        for ((minimum, critical) in listOf("4.1.0" to true, buildConfig.versionName to false, "3.9" to false)) {
            backend.remoteConfig[ConfigKey.MINIMUM_VERSION_REQUIRED.value] = minimum
            val config = configRepository().apply { fetchUntil { getString(ConfigKey.MINIMUM_VERSION_REQUIRED) == minimum } }
            val updates = GooglePlayAppUpdateRepository(logger(), config, store, buildConfig)

            assertTrue(minimum, config.isVersionOutdated(buildConfig.versionName) == critical)
            assertTrue(minimum, onMainLooper { updates.isCriticalUpdateAvailable() } == critical)
        }
        store.setUpdateNotAvailable()
        assertFalse(onMainLooper { GooglePlayAppUpdateRepository(logger(), configRepository(), store, buildConfig).isCriticalUpdateAvailable() })
    }
}
