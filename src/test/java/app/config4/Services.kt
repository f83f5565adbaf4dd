package app.config4

import android.os.Looper
import app.factory2.Logger2
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import core.providers.ErrorResolver
import core.providers.ResolvedError
import crash.CrashReporter
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import javax.inject.Provider
import logging.LoggerFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's logger as the component builds it (every error counted as unknown). */
fun logger(): Logger2 = LoggerFactory(Provider { CrashReporter(RuntimeEnvironment.getApplication()) },
    Provider { object : ErrorResolver { override fun resolve(error: Throwable) = ResolvedError.UnknownError(error) } }, 0).get() as Logger2

/** Remote config of a fresh Firebase app (explicit options, no network) with the app's defaults. */
fun configRepository(): ConfigRepository {
    val options = FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("stand-in").setApiKey("key").build()
    val app = FirebaseApp.initializeApp(RuntimeEnvironment.getApplication(), options, "test-${System.nanoTime()}")
    val defaults = ConfigDefaults()
    val remoteConfig = FirebaseRemoteConfig.getInstance(app).apply { setDefaultsAsync(defaults.values) }
    return RemoteConfigRepository(logger(), Json, remoteConfig, defaults)
}

/** Fetches and activates, then waits (running the main looper) until [done] holds. */
fun ConfigRepository.fetchUntil(done: ConfigRepository.() -> Boolean) {
    fetchAndActivate()
    repeat(200) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
    error("Remote config values were not activated")
}

/** Runs [block] off the main thread while the main looper runs the listeners it waits for. */
@OptIn(DelicateCoroutinesApi::class)
fun <T> onMainLooper(block: suspend () -> T): T {
    val result = GlobalScope.async(Dispatchers.IO) { block() }
    while (!result.isCompleted) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    return runBlocking { result.await() }
}
