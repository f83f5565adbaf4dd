/*
 * Eleven of these functions return a provider property of the given component as it is. The last
 * two build a provider around a property read, so what each returns is set by the right-hand side,
 * not by the function's name.
 */
package dependencies

import app.di.AppComponent2
import javax.inject.Provider

/*
 * The providers the front page takes from the application component, one per role.
 */
fun ProvideLocationRepository(component: AppComponent2) = component.notificationStoreProvider
fun ProvideSettingsRepository(component: AppComponent2) = component.remoteConfigClientProvider
fun ProvidePreferences(component: AppComponent2) = component.remoteConfigProvider
fun ProvideForecastRepository(component: AppComponent2) = component.workerFactoryProvider
fun ProvideAnalytics(component: AppComponent2) = component.preferencesProvider
fun ProvideApiService(component: AppComponent2) = component.widgetUpdaterProvider
fun ProvideRemoteConfig(component: AppComponent2) = component.remoteConfigCacheProvider
fun ProvideDispatchers(component: AppComponent2) = component.weatherApiProvider
fun ProvideGeolocation(component: AppComponent2) = component.locationRepositoryProvider
fun ProvideBuildConfiguration(component: AppComponent2) = component.buildConfigProvider
fun ProvideLogger(component: AppComponent2) = component.loggerProviderCached
/**
 * A new Provider whose every get() reads allItemsDao from the component again, so it returns what
 * that property yields at call time.
 */
fun ProvideDatabase(component: AppComponent2) = Provider { component.allItemsDao }
/**
 * The same pattern, over nameDao.
 */
fun ProvideSurveys(component: AppComponent2) = Provider { component.nameDao }
