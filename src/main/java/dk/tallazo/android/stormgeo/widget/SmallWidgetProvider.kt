/*
 * Refreshes small widgets. It logs the requested ids, then starts the widget worker with each id's
 * saved place id. Ids that have no stored location are skipped.
 */
package dk.tallazo.android.stormgeo.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import widget.WeatherWidgetProvider

class SmallWidgetProvider : WeatherWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        logger.log("onUpdate, appWidgetIds: ${appWidgetIds.contentToString()}")
        for (appWidgetId in appWidgetIds) {
            val widgetLocation = preferences.widgetLocations[appWidgetId] ?: continue
            runWidgetWorker(
                widgetId = appWidgetId,
                locationId = widgetLocation.placeId,
            )
        }
    }
}
