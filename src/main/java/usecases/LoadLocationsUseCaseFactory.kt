/*
 * Provider whose get builds a new FrontPageLocationUseCase, calling get once on each of its five
 * providers. Each use case therefore receives whatever those providers return at that moment.
 */
package usecases

import app.config4.ConfigDefaults
import app.config4.ConfigRepository
import app.coroutines.AppCoroutineDispatchers
import app.domain.interactors.FrontPageLocationUseCase
import app.factory.LocationSearchRepository
import app.location2.LocationsDao
import app.settings.SharedSettings
import javax.inject.Provider

/** Factory for the use case that loads the front page's locations; a new one on each get(). */
class LoadLocationsUseCaseFactory(
    private val locationSearch: Provider<LocationSearchRepository>,
    private val locationsDao: Provider<LocationsDao>,
    private val remoteConfig: Provider<ConfigRepository>,
    private val dispatchers: Provider<AppCoroutineDispatchers>,
    private val preferences: Provider<SharedSettings>
) : Provider<FrontPageLocationUseCase> {
    /**
     * ConfigDefaults is created here rather than injected, so each use case has its own instance.
     * The arguments are positional and must keep the constructor's order.
     */
    override fun get() = FrontPageLocationUseCase(
        locationSearch.get(), locationsDao.get(), remoteConfig.get(), ConfigDefaults(), dispatchers.get(), preferences.get()
    )
}
