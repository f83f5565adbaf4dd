package shared

import android.content.Context
import app.build.BuildConfig
import app.coroutines.AppCoroutineDispatchers
import app.domain.interactors.DefaultSearchLocationsUseCase
import app.factory.LocationSearchRepository
import app.location2.LocationsDao
import app.settings.SharedSettings
import javax.inject.Provider
import kotlinx.serialization.json.Json
import providerutil.ProviderFactories

/**
 * Factory for two bindings of the search screen: built with its providers, the position search
 * (DefaultSearchLocationsUseCase), a new one on each get(); built by create(), the preferences.
 */
class LocationUseCaseFactory(
    private val locationSearch: Provider<*>,
    private val locationsDao: Provider<LocationsDao>,
    private val dispatchers: Provider<AppCoroutineDispatchers>
) : Provider<DefaultSearchLocationsUseCase> {
    override fun get() = DefaultSearchLocationsUseCase(locationSearch.get() as LocationSearchRepository, locationsDao.get(), dispatchers.get())

    companion object {
        fun create(context: Provider<Context>, buildConfig: Provider<BuildConfig>, json: Provider<Json>): Provider<SharedSettings> =
            ProviderFactories.createSharedSettings(context, buildConfig, json)
    }
}
