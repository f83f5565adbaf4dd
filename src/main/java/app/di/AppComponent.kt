package app.di

import android.content.Context
import app.analytics2.Analytics
import app.analytics3.UserService2
import app.authui.AuthUiApi
import app.build.BuildConfig
import app.lanvetec.LanveTecRepository
import app.config4.ConfigRepository
import app.coroutines.AppCoroutineDispatchers
import app.factory2.ForecastComparisonMapper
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
import permission.PermissionRequester
import app.player.feature.PlayerApi
import app.resource.ResourceCallback
import app.settings.SettingsStore
import appupdate.AppUpdateRepository
import authevents.AuthUiEventsApi
import core.providers.ErrorResolver
import com.google.firebase.messaging.FirebaseMessaging
import d5.v_2
import dk.tallazo.android.stormgeo.WeatherApplication
import preferences.Preferences
import session.SessionStateProvider
import json.a_2

/**
 * Lists every object this component exposes, plus one injection entry point for
 * WeatherApplication.
 */
interface AppComponent 
{

	fun inject(weatherApplication: WeatherApplication) 

	val appContext: Context

	val dispatcher: SettingsStore

	// This PlayerApi comes from app.player.feature. The playerApi property below uses
	// app.playerapi.PlayerApi, a different type, so the imports decide which one is meant.
	val session: PlayerApi

	val buildConfig: BuildConfig

	val notificationHelper: NotificationHelper

	val logger: Logger2

	// Route.Argument is the nested Argument type of Route.
	val routeArgument: Route.Argument

	val jsonFormat: a_2

	val firebaseMessaging: FirebaseMessaging

	val permissionRequester: PermissionRequester

	val userService: UserService2

	val resourceCallback: ResourceCallback

	val authUiEventsApi: AuthUiEventsApi

	val appUpdateRepository: AppUpdateRepository

	val forecastComparisonMapper: ForecastComparisonMapper

	// This type is app.playerapi.PlayerApi, not the app.player.feature.PlayerApi used by session.
	val playerApi: app.playerapi.PlayerApi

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

	val networkFactory: v_2

	val preferences: Preferences

	val authUiApi: AuthUiApi

	val coroutineDispatchers: AppCoroutineDispatchers
}
