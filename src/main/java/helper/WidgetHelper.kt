package helper

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import dk.tallazo.android.stormgeo.widget.LargeWidgetProvider
import dk.tallazo.android.stormgeo.widget.MediumWidgetProvider
import dk.tallazo.android.stormgeo.widget.SmallWidgetProvider

object WidgetHelper {

    /**
     * Sends each of the app's widget providers the update broadcast for its widgets, as the system
     * does: those with a stored place are drawn again, the one being configured waits for its pick.
     */
    fun notifyConfigured(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        listOf(SmallWidgetProvider::class.java, MediumWidgetProvider::class.java, LargeWidgetProvider::class.java).forEach {
            val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, it))
            context.sendBroadcast(
                Intent(context, it)
                    .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }
}
