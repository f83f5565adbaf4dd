package dk.tallazo.android.stormgeo.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.coroutines.AppCoroutineDispatchers
import app.di.WorkerProvider
import app.factory.LocationSearchRepository
import app.factory2.Logger2
import app.location3.LocationProvider
import app.model.WidgetForecast
import app.settings.SettingsStore
import app.weather.ui.WeatherIconMapper
import dk.tallazo.android.stormgeo.NavHostActivity
import dk.tallazo.android.stormgeo.R
import forecast.ForecastRepository
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.withContext

/**
 * Draws one home-screen widget: reads the widget's setting, fetches the forecast its layout needs
 * (the current weather for the small layouts, the coming hours for the medium one, hours and days
 * for the large one) and hands the RemoteViews, with the refresh and the tap intents, to the
 * AppWidgetManager. Without a forecast the widget keeps what it shows and the work is retried.
 */
class WidgetWorker(
    private val context: Context,
    workerParameters: WorkerParameters,
    private val forecastRepository: ForecastRepository,
    private val logger: Logger2,
    private val appWidgetManager: AppWidgetManager,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val prefs: SettingsStore,
    private val locationRepository: LocationProvider,
    private val locationSearchRepository: LocationSearchRepository,
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result {
        val widgetId = inputData.getInt("key_widget_id", -1)
        val locationId = inputData.getLong("key_location_id", -1L)
        // A widget removed since the work was scheduled has no setting any more.
        val setting = prefs.widgetLocations[widgetId]
        if (widgetId == -1 || locationId == -1L || setting == null) return Result.failure()

        val layoutId = setting.layoutId
            ?: appWidgetManager.getAppWidgetInfo(widgetId)?.initialLayout
            ?: R.layout.small_widget
        logger.info("WidgetWorker started, widgetId: $widgetId, locationId: $locationId")
        return withContext(appCoroutineDispatchers.ioDispatcher) {
            // A widget on the current position shows the place found there, else its stored place.
            val placeId = (if (setting.isGeoLocation) fetchGeoLocationId() else null) ?: locationId
            val today = LocalDate.now()
            val forecast = when (layoutId) {
                R.layout.large_widget -> forecastRepository.fullForecastByPlace(placeId.toString(), today, today.plusDays(DAYS - 1L))
                R.layout.medium_widget -> forecastRepository.extendedForecastByPlace(placeId.toString(), today, today.plusDays(1))
                else -> forecastRepository.shortForecastByPlace(placeId.toString(), today, today)
            }
            if (forecast == null) {
                logger.e("No forecast for widget $widgetId, place $placeId")
                Result.retry()
            } else {
                appWidgetManager.updateAppWidget(widgetId, remoteViews(widgetId, placeId, layoutId, forecast))
                Result.success()
            }
        }
    }

    private fun remoteViews(widgetId: Int, placeId: Long, layoutId: Int, forecast: WidgetForecast) =
        RemoteViews(context.packageName, layoutId).apply {
            setTextViewText(R.id.widget_location_name, forecast.locationName)
            setTextViewText(R.id.widget_temperature, degrees(forecast.temperature))
            setImageViewResource(R.id.widget_symbol, WeatherIconMapper.drawableFor(forecast.symbol))
            val days = forecast.days.orEmpty()
            if (layoutId == R.layout.medium_widget || layoutId == R.layout.large_widget) {
                // The coming periods, from now on, across the days the forecast holds.
                val now = OffsetDateTime.now()
                removeAllViews(R.id.widget_periods)
                days.flatMap { it.weatherStepsDay.orEmpty() }.filter { it.endTime > now }.take(PERIODS).forEach {
                    addView(R.id.widget_periods, cell(it.startTime.format(HOUR), it.symbol, degrees(it.temperature)))
                }
            }
            if (layoutId == R.layout.large_widget) {
                removeAllViews(R.id.widget_days)
                days.take(DAYS).forEach { day ->
                    val name = day.date?.let { LocalDate.parse(it).dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.getDefault()) }
                    addView(R.id.widget_days, cell(name ?: "", day.symbol, "${degrees(day.maxTemperature)} / ${degrees(day.minTemperature)}"))
                }
            }
            setOnClickPendingIntent(R.id.widget_refresh, refreshIntent(widgetId, placeId))
            setOnClickPendingIntent(R.id.widget_root, openIntent(placeId))
        }

    private fun cell(label: String, symbol: app.weather.model.Symbol?, value: String) =
        RemoteViews(context.packageName, R.layout.widget_cell).apply {
            setTextViewText(R.id.widget_cell_label, label)
            setImageViewResource(R.id.widget_cell_symbol, WeatherIconMapper.drawableFor(symbol))
            setTextViewText(R.id.widget_cell_value, value)
        }

    private fun degrees(value: Double?) = value?.let { "${it.roundToInt()}°" } ?: "–"

    /** The refresh_widget broadcast that the widget's provider answers by running this work again. */
    private fun refreshIntent(widgetId: Int, placeId: Long): PendingIntent {
        val provider = appWidgetManager.getAppWidgetInfo(widgetId)?.provider
            ?: ComponentName(context, SmallWidgetProvider::class.java)
        val intent = Intent("refresh_widget").apply {
            component = provider
            putExtra("key_widget_id", widgetId)
            putExtra("key_location_id", placeId)
        }
        // One PendingIntent per widget: the request code keeps their extras apart.
        return PendingIntent.getBroadcast(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** Opens the app's front page on the widget's place. */
    private fun openIntent(placeId: Long): PendingIntent {
        val intent = Intent(context, NavHostActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("key_location_id", placeId)
            // PendingIntent matching ignores extras: one action per place keeps their extras apart.
            action = placeId.toString()
        }
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    /** The place at the device's position, or null without location services, permission or a fix. */
    private suspend fun fetchGeoLocationId(): Long? {
        if (!locationRepository.isLocationEnabled() || !locationRepository.hasLocationPermission()) return null
        val (lat, lon) = locationRepository.getLastLocation() ?: locationRepository.getCurrentLocation() ?: return null
        return locationSearchRepository.searchByLatLng(lat, lon)?.id
    }

    /**
     * Holds the dependencies so the worker can be built with WorkerParameters supplied at run
     * time; its order is WidgetWorkerFactory's.
     */
    class Factory(
        private val forecastRepository: ForecastRepository,
        private val logger: Logger2,
        private val appWidgetManager: AppWidgetManager,
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
        private val prefs: SettingsStore,
        private val locationRepository: LocationProvider,
        private val locationSearchRepository: LocationSearchRepository,
    ) : WorkerProvider {
        override fun create2(context: Context, parameters: WorkerParameters): ListenableWorker =
            WidgetWorker(
                context,
                parameters,
                forecastRepository,
                logger,
                appWidgetManager,
                appCoroutineDispatchers,
                prefs,
                locationRepository,
                locationSearchRepository,
            )
    }

    companion object {
        private const val PERIODS = 4
        private const val DAYS = 4
        private val HOUR = DateTimeFormatter.ofPattern("HH:mm")
    }
}
