/*
 * Builds ForecastRepository with its full graph of mappers and a fetcher pointed at a
 * WeatherBackend started for each test, then checks the mapped forecast for a place and date
 * range. The first test checks day dates, daily values, 6-hour steps, tides, both comparison lists
 * and the current forecast, with no errors logged. The second sets the backend to fail and expects
 * a null forecast and exactly one logged error.
 */
package forecast

import app.factory2.TestLogger
import app.fetch.testFetcher
import app.mappers.ComparisonDayMapper
import app.mappers.ComparisonMapper
import app.mappers.CurrentForecastMapper
import app.mappers.DayForecastMapper
import app.mappers.DayMapper
import app.mappers.ForecastMapper
import app.mappers.ForecastMappers
import app.mappers.ObservationMapper
import app.mappers.ThemeDefaults
import app.mappers.TideMapper
import app.mappers.WidgetExtendedDayMapper
import app.mappers.WidgetExtendedForecastMapper
import app.mappers.WidgetFullDayMapper
import app.mappers.WidgetFullForecastMapper
import app.mappers.YrComparisonDayMapper
import app.resource.NoOpResourceCallback
import app.weather.model.Symbol
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.weather.WeatherBackend

@RunWith(RobolectricTestRunner::class)
class ForecastRepositoryTest {
    private val backend = WeatherBackend(0).apply { start() }
    private val log = TestLogger()
    private val repository = ForecastRepository(
        log, testFetcher(backend.baseUrl),
        ForecastMapper(
            DayMapper(DayForecastMapper(TideMapper()), ThemeDefaults, ObservationMapper()), CurrentForecastMapper(),
            ComparisonMapper(ComparisonDayMapper(ObservationMapper()), YrComparisonDayMapper(ObservationMapper()))
        ),
        ForecastMappers(), WidgetExtendedForecastMapper(WidgetExtendedDayMapper(ForecastMappers())),
        WidgetFullForecastMapper(WidgetFullDayMapper(ForecastMappers())), ForecastMappers(), NoOpResourceCallback()
    )

    @After
    fun stop() = backend.stop()

    @Test
    fun forecastOfAPlaceOverADateRange() = runBlocking {
        // Both ends of the range are included: 6 to 8 January gives three days.
        val forecast = repository.forecastByPlace("2618425", LocalDate.parse("2031-01-06"), LocalDate.parse("2031-01-08"))!!
        assertEquals("København", forecast.locationName)
        assertEquals(listOf("2031-01-06", "2031-01-07", "2031-01-08"), forecast.days.map { it.date })
        // The stand-in's 7-day cycle for København: these dates are days 4, 5 and 6 of it.
        val days = forecast.days.map { it.dayForecast!! }
        // Each list is in date order, one value per day of the range.
        assertEquals(listOf(6.3, 5.0, 1.5), days.map { it.maxTemperature })
        assertEquals(listOf(2.1, 1.0, -1.8), days.map { it.minTemperature })
        assertEquals(listOf(8.2, 1.1, 2.0), days.map { it.precipitation })
        assertEquals(listOf(Symbol.RAIN, Symbol.CLOUDY, Symbol.SLEET), days.map { it.symbol })
        // Later days come in four 6-hour steps; a coastal place has tides.
        assertEquals(4, forecast.days[0].weatherStepsDay.size)
        // The first step runs exactly six hours from its start to its end.
        assertEquals(6L, java.time.Duration.between(forecast.days[0].weatherStepsDay[0].startTime, forecast.days[0].weatherStepsDay[0].endTime).toHours())
        assertTrue(days[0].tidesHigh!!.isNotEmpty())
        // Both comparison lists hold one entry per day of the three-day range.
        assertEquals(3, forecast.comparison.tv2Forecast.size)
        assertEquals(3, forecast.comparison.yrForecast.size)
        assertTrue(forecast.currentForecast != null)
        assertEquals(emptyList<String>(), log.errors)
    }

    @Test
    fun failingServerGivesNoForecast() = runBlocking {
        backend.failing = true
        // A failing backend yields null rather than an exception.
        assertNull(repository.forecastByPlace("2618425", LocalDate.parse("2031-01-06"), LocalDate.parse("2031-01-08")))
        assertEquals(1, log.errors.size)
    }
}
