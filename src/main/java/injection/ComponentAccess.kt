package injection

import android.content.Context
import androidx.fragment.app.Fragment
import app.di.AppComponent2
import dk.tallazo.android.stormgeo.WeatherApplication

/**
 * The app's component, WeatherApplication.coreComponent, under each name the screens use to
 * reach it.
 */
fun getAppComponent(context: Context): AppComponent2 = (context.applicationContext as WeatherApplication).coreComponent

fun Fragment.getAppComponent(): AppComponent2 = getAppComponent(requireContext())

fun Fragment.appComponent(): AppComponent2 = getAppComponent()

fun Fragment.applicationComponent(): AppComponent2 = getAppComponent()

fun Fragment.coreComponent(): AppComponent2 = getAppComponent()
