/*
 * Keeps per-widget settings in a settings store and queues background work to refresh home-screen
 * weather widgets. Every broadcast first fills the settings store, work manager and logger fields
 * from the application's component, and only then calls super.onReceive, which dispatches to the
 * resize, delete and disable callbacks that use them. A resize picks a layout from the reported
 * size, stores it, and queues a one-time worker. Deleting drops a widget's entry and cancels its
 * work; disabling clears every entry and all widget work.
 */
package widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.di.AppComponent2
import app.factory2.Logger2
import app.settings.SettingsStore
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.WeatherApplication
import dk.tallazo.android.stormgeo.data.prefs.WidgetSetting
import dk.tallazo.android.stormgeo.widget.WidgetWorker

abstract class WeatherWidgetProvider : AppWidgetProvider() {

    lateinit var preferences: SettingsStore
    lateinit var workManager: WorkManager
    lateinit var logger: Logger2

    /**
     * Each request carries two tags: the shared one lets onDisabled cancel work for all widgets,
     * and the per-widget one lets onDeleted cancel work for just one.
     */
    fun runWidgetWorker(widgetId: Int, locationId: Long) {
        logger.log("runWidgetWorker, widgetId: $widgetId, locationId: $locationId")
        val data = Data.Builder().apply {
            putInt("key_widget_id", widgetId)
            putLong("key_location_id", locationId)
        }.build()

        val work = OneTimeWorkRequest.Builder(WidgetWorker::class.java)
            .setInputData(data)
            .addTag("widget_work")
            .addTag("widget_work_$widgetId")
            .build()

        workManager.enqueue(work)
    }

    /*
        Update widget layout based on the size
    */
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?,
    ) {
        if (newOptions != null) {
            val widgetLocations = preferences.getWidgetLocations().toMutableMap()
            val currentWidget = widgetLocations[appWidgetId]

            val minWidth = newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) as Int
            val maxHeight = newOptions.get(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) as Int

            // Only widgets already in the stored map get a new layout; an unknown id goes straight
            // to super.
            currentWidget?.let {
                // Branches are checked in order, so minWidth 300 with maxHeight 180 fails the
                // large test (180 is not above 210) and gets the medium layout.
                val currentLayoutId = if (minWidth > 256 && maxHeight > 210) {
                    R.layout.large_widget
                } else if (minWidth > 256 && maxHeight > 150) {
                    R.layout.medium_widget
                } else if (minWidth > 160 && maxHeight > 150) {
                    R.layout.small_widget
                } else if (minWidth < 160 && maxHeight > 150) {
                    R.layout.small_widget_2x2_variant // 2x2
                } else if (minWidth < 160 && maxHeight < 150) {
                    R.layout.small_widget_2x1_variant // 2x1
                } else {
                    R.layout.small_widget_2x3_variant // 2x3
                }

                // The map is written back before the worker is queued, so the new layout and
                // height are already stored when the work is enqueued.
                widgetLocations[appWidgetId] = it.copy(
                    layoutId = currentLayoutId,
                    currentLayoutMaxHeight = maxHeight
                )
                preferences.setWidgetLocations(widgetLocations)
                runWidgetWorker(widgetId = appWidgetId, locationId = it.placeId)
            }
        }

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        val widgetLocations = preferences.getWidgetLocations().toMutableMap()
        // A null id array still writes the unchanged map back.
        appWidgetIds?.forEach { id ->
            workManager.cancelUniqueWork(id.toString())
            workManager.cancelAllWorkByTag("widget_work_$id")
            widgetLocations.remove(id)
        }
        preferences.setWidgetLocations(widgetLocations)

        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context?) {
        // Android calls onDisabled when the last widget of this provider is removed, so the whole
        // map is reset at once.
        preferences.setWidgetLocations(emptyMap())
        workManager.cancelAllWorkByTag("widget_work")
        super.onDisabled(context)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.let {
            val appComponent = (it.applicationContext as WeatherApplication).getCoreComponent()
            preferences = appComponent.getPreferences()
            workManager = appComponent.getNetworkFactory()
            logger = appComponent.getLogger()
        }

        if (intent?.action == "refresh_widget") {
            // -1 is the default when an extra is missing, and work is queued only when both ids
            // are present.
            val widgetId = intent.getIntExtra("key_widget_id", -1)
            val locationId = intent.getLongExtra("key_location_id", -1)

            if (widgetId != -1 && locationId != -1L) {
                runWidgetWorker(widgetId, locationId)
            }
        }
        super.onReceive(context, intent)
    }

}

// The component and the settings under the names this provider reads them by.
private fun WeatherApplication.getCoreComponent() = coreComponent

private fun AppComponent2.getPreferences() = preferences

private fun AppComponent2.getNetworkFactory() = workScheduler

private fun AppComponent2.getLogger() = logger

private fun SettingsStore.getWidgetLocations() = widgetLocations

/**
 * The whole map is replaced, so callers pass every widget's entry, not just the changed ones.
 */
private fun SettingsStore.setWidgetLocations(locations: Map<Int, WidgetSetting>) {
    widgetLocations = locations
}
