package usecases

import app.coroutines.AppCoroutineDispatchers
import app.domain.interactors.FavoriteLocationUseCase
import app.location2.AllItemsDao
import app.location2.LocationsDao
import app.settings.SettingsStore
import javax.inject.Provider

/** Factory for the favourites use case (save, rename, reorder, remove); a new one on each get(). */
class SaveFavoriteUseCase_Factory(
    private val locationsDao: Provider<LocationsDao>,
    private val favoritesDao: Provider<AllItemsDao>,
    private val dispatchers: Provider<AppCoroutineDispatchers>,
    private val preferences: Provider<SettingsStore>
) : Provider<FavoriteLocationUseCase> {
    override fun get() = FavoriteLocationUseCase(locationsDao.get(), favoritesDao.get(), dispatchers.get(), preferences.get())
}
