/*
 * Fetches a saved place's forecast from a local weather backend through the app's own component
 * and forecast use case, then checks the comparison data for one chosen day. It then renders
 * showComparisonContent in AppTheme and reads the rows back through their accessibility
 * descriptions. The backend's URL must be set before the application is built, and remote config
 * is fetched and onboarding marked done before the component is used.
 */
package app.forecast3

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import app.domain.interactors.GetForecastUseCase
import app.model.FavoriteLocationEntry
import app.model.Location
import app.model.YRComparisonForecastPeriod
import app.settings.SharedSettings
import app.ui.theme.AppTheme
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dependencies.ProvideDispatchers
import dependencies.ProvideForecastRepository
import injection.getAppComponent
import interactors.ForecastUseCaseFactory
import java.time.LocalDate
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import screens.Screens
import stubs.weather.WeatherBackend

/**
 * The comparison tab: a saved place's forecast fetched from the stand-in through the app's own
 * use case, its comparison drawn by showComparisonContent in the app's theme.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ComparisonTabTest {

    companion object {
        /** Runs this class's static set-up (the stand-in and its URL) before Robolectric builds the app. */
        @org.junit.BeforeClass @JvmStatic fun standInBeforeTheApp() = Unit

        val backend = WeatherBackend(0)

        init {
            // The URL property is set in static init, so it is in place before the first test
            // runs.
            System.setProperty(FirebaseRemoteConfig.URL_SETTING, backend.start())
        }
    }

    @Test
    fun showsBothForecastsOfTheSelectedDay() {
        val app = RuntimeEnvironment.getApplication()
        // Marks onboarding complete in the app's "<package>_prefs" file, written synchronously
        // with commit.
        app.getSharedPreferences("${app.packageName}_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean(SharedSettings.KEY_ONBOARDING_COMPLETED, true).commit()
        val fetch = FirebaseRemoteConfig.getInstance().fetchAndActivate()
        // Waits for the fetch to complete, driving the main looper, before the component is used.
        Screens.idleUntil { fetch.isComplete }
        val component = getAppComponent(app)
        val forecast = runBlocking {
            // A place and a favourite entry for the same id are stored first, so the use case has
            // a saved place to fetch.
            component.roomDatabaseProvider.get().getLocationDao().insert(Location(3161732, "Bergen"))
            component.roomDatabaseProvider.get().getWeatherDao().insert(FavoriteLocationEntry(0, 3161732, 0))
            val useCase = ForecastUseCaseFactory(ProvideForecastRepository(component), ProvideDispatchers(component)).get()
            (useCase.doWork(GetForecastUseCase.Params(3161732)) as GetForecastUseCase.Result.Success).forecast
        }
        // The day that is day 4 of Bergen's cycle in the stand-in's data: 22.6 mm of rain.
        val today = LocalDate.now()
        // Chooses the offset from today whose epoch day is 4 modulo 7. For example, if today's
        // epoch day is 20001 (2 mod 7), floorMod(4 − 20001, 7) = 2, the day two ahead. floorMod
        // keeps the index in 0..6 even though the difference is negative.
        val index = Math.floorMod(4 - today.toEpochDay(), 7)
        val tv2 = forecast.comparison.tv2Forecast[index]
        val yr = forecast.comparison.yrForecast[index]
        assertEquals(today.plusDays(index.toLong()), tv2.date)
        assertEquals(4, tv2.weatherSteps.size)
        // The four steps' precipitation must add up to the day's total within 0.2 mm.
        assertEquals(22.6, tv2.weatherSteps.sumOf { it.precipitation!! }, 0.2)
        assertEquals("rain", (yr.weatherSteps[0] as YRComparisonForecastPeriod).symbolCode)

        // With the choreographer paused, frames advance only as the main looper runs, so the rows'
        // slide-in plays out under Screens.idleUntil.
        ShadowChoreographer.setPaused(true)
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        activity.setContentView(ComposeView(activity).apply {
            setContent { AppTheme { showComparisonContent(forecast.comparison, mutableStateOf(index)) {} } }
        })
        // The rows slide in one after another.
        val rows = { Screens.descriptions(activity.window.decorView).filter { it.startsWith("From") } }
        Screens.idleUntil { rows().size == 4 }
        assertEquals(rows().toString(), 4, rows().size)
        tv2.weatherSteps.zip(yr.weatherSteps).forEachIndexed { i, (ours, theirs) ->
            val period = "%02d:00–%02d:00".format(i * 6, (i * 6 + 6) % 24)
            assertEquals(
                "From $period Acme Broadcasting: Rain, ${ours.temperature!!.roundToInt()}°. Precipitation %.1f mm Yr: Rain, ${theirs.temperature!!.roundToInt()}°. Precipitation %.1f mm"
                    .format(ours.precipitation, theirs.precipitation),
                rows()[i]
            )
            assertTrue(theirs.precipitation!! > ours.precipitation!!)
        }
        // Destroyed, so no Compose work is left pending for the next test class.
        controller.pause().stop().destroy()
        Screens.idle()
    }
}
