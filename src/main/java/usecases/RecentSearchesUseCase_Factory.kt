/*
 * Provider that builds a RecentLocationUseCase from the locations and timestamp DAOs, the
 * coroutine dispatchers and the shared settings.
 */
package usecases

import app.coroutines.AppCoroutineDispatchers
import app.domain.interactors.RecentLocationUseCase
import app.location2.LocationsDao
import app.location2.TimestampDao
import app.settings.SharedSettings
import javax.inject.Provider

/** Factory for the recent searches use case; a new one on each get(). */
class RecentSearchesUseCase_Factory(
    private val locationsDao: Provider<LocationsDao>,
    private val recentsDao: Provider<TimestampDao>,
    private val dispatchers: Provider<AppCoroutineDispatchers>,
    private val preferences: Provider<SharedSettings>
) : Provider<RecentLocationUseCase> {
    /**
     * Each provider's get runs on every call, so whether the DAOs and settings are shared depends
     * on those providers.
     */
    override fun get() = RecentLocationUseCase(locationsDao.get(), recentsDao.get(), dispatchers.get(), preferences.get())
}
