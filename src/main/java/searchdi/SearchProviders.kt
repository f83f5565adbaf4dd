package searchdi

import app.autostart.AutoStartPermissionHelper
import app.build.BuildConfig
import app.di.AppComponent2
import app.factory2.Logger2
import app.settings.SettingsStore
import javax.inject.Provider
import permission.KPermissionRepository
import permission.PermissionRequester

/*
 * The providers the search screen takes from the application component, one per role (in the
 * order the search fragment hands them on).
 */
fun GetLocationDaoProvider(component: AppComponent2) = component.loggerProviderCached
fun GetLocationServiceProvider(component: AppComponent2) = component.alertProvider
fun GetPreferencesProvider(component: AppComponent2) = component.stringProviderB
fun GetGeocoderProvider(component: AppComponent2) = Provider { component.allItemsDao }
fun GetDispatchersProvider(component: AppComponent2) = component.weatherApiProvider
fun GetFavoritesRepositoryProvider(component: AppComponent2) = component.notificationStoreProvider
fun GetPermissionCheckerProvider(component: AppComponent2) = component.remoteConfigClientProvider
fun GetRecentSearchesProvider(component: AppComponent2) = Provider { component.timestampDao }
fun GetWidgetRepositoryProvider(component: AppComponent2) = component.contextProvider
fun GetNotificationRepositoryProvider(component: AppComponent2) = component.buildConfigProvider
fun GetCurrentLocationProvider(component: AppComponent2) = component.sharedPrefsProvider
fun GetAutostartManagerProvider(component: AppComponent2) = component.locationRepositoryProvider
fun GetLocationClientProvider(component: AppComponent2) = Provider { component.workScheduler }
fun GetAnalyticsProvider(component: AppComponent2) = component.preferencesProvider
fun GetResourcesProvider(component: AppComponent2) = Provider { AutoStartPermissionHelper() }
fun GetRemoteConfigProvider(component: AppComponent2) = Provider<PermissionRequester> { KPermissionRepository(component.logger) }

/** The component's members the search fragment reads by these names. */
fun AppComponent2.preferences(): SettingsStore = settingsStore
fun AppComponent2.appConfig(): BuildConfig = buildConfig
fun AppComponent2.navigator(): Logger2 = logger

/** The search screen's own setting: how long typing rests before a search starts. */
class SearchModule {
    fun provideDebounceMillis(): Long = 300L
}

fun ProvideSearchScopeFactory(module: SearchModule) = Provider { module.provideDebounceMillis() }
