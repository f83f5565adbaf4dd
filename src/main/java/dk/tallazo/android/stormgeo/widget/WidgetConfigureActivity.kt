/*
 * Configuration screen opened when a weather widget is placed. It reads the widget id from the
 * launch intent and closes at once if none is given. Otherwise it starts the widget navigation
 * graph at the search screen with that id.
 */
package dk.tallazo.android.stormgeo.widget

import android.appwidget.AppWidgetManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature.location.search.SearchFragmentArgs
import helper.WidgetHelper

class WidgetConfigureActivity : AppCompatActivity() {

    private var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window uses it.
        setTheme(R.style.Theme_TV2Været_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.widget_navigation_container)
        // Cancelled is the default result, so leaving before configuration finishes makes the host
        // discard the new widget.
        setResult(RESULT_CANCELED)
        intent.extras?.run {
            appWidgetId = getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        }
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.widget_nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        navController.setGraph(
            R.navigation.widget_navigation,
            SearchFragmentArgs(mode = 3, widgetId = appWidgetId).toBundle()
        )
        WidgetHelper.notifyConfigured(this)
    }
}
