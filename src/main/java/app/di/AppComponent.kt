/*
 * Declares the application's dependency graph as an interface: one inject method that takes the
 * WeatherApplication, and read-only accessors for shared objects such as the app Context,
 * settings, logging, the JSON format, data-access objects, repositories, WorkManager and coroutine
 * dispatchers. Code that holds the component reads these properties instead of building the
 * objects itself, and any implementation has to supply every one of them.
 */
package app.di

import android.content.Context
import app.analytics2.Analytics
import app.analytics3.UserService2
import app.authui.AuthUiApi
import app.build.BuildConfig
import app.lanvetec.LanveTecRepository
import app.config4.ConfigRepository
import app.coroutines.AppCoroutineDispatchers
import app.factory2.Logger2
import app.fetch.Fetcher
import app.forecast.ForecastVideoRepository
import app.location2.AllItemsDao
import app.location2.LocationsDao
import app.location2.NameDao
import app.location2.TimestampDao
import app.location3.LocationProvider
import app.nav.Route
import app.notifications.NotificationHelper
import app.resource.ResourceCallback
import app.settings.SettingsStore
import androidx.work.WorkManager
import kotlinx.serialization.json.Json
import platform.AndroidUtil
import appupdate.AppUpdateRepository
import core.providers.ErrorResolver
import com.google.firebase.messaging.FirebaseMessaging
import app.authui.events.AuthUiEventsApi
import dk.tallazo.android.stormgeo.WeatherApplication
import session.SessionStateProvider

interface AppComponent 
{

	fun inject(weatherApplication: WeatherApplication) 

	val appContext: Context

	val settingsStore: SettingsStore

	val buildConfig: BuildConfig

	val notificationHelper: NotificationHelper

	val logger: Logger2

	val routeArgument: Route.Argument

	val jsonFormat: Json

	val firebaseMessaging: FirebaseMessaging

	val userService: UserService2

	val resourceCallback: ResourceCallback

	val authUiEventsApi: AuthUiEventsApi

	val appUpdateRepository: AppUpdateRepository

	val analytics: Analytics

	val locationProvider: LocationProvider

	val errorResolver: ErrorResolver

	val sessionStateProvider: SessionStateProvider

	val fetcher: Fetcher

	val lanveTecRepository: LanveTecRepository

	val forecastVideoRepository: ForecastVideoRepository

	val locationsDao: LocationsDao

	val timestampDao: TimestampDao

	val allItemsDao: AllItemsDao

	val nameDao: NameDao

	val configRepository: ConfigRepository

	val workScheduler: WorkManager

	// This is a second SettingsStore accessor next to settingsStore; nothing here says whether the
	// two return the same instance.
	val preferences: SettingsStore

	val androidUtil: AndroidUtil

	val dispatchers: AppCoroutineDispatchers

	val authUiApi: AuthUiApi
}
