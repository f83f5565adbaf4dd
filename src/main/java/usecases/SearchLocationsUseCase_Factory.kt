package usecases

import app.coroutines.AppCoroutineDispatchers
import app.domain.interactors.SearchLocationsUseCase
import app.factory.LocationSearchRepository
import app.location2.AllItemsDao
import javax.inject.Provider

/** Factory for the search by name; a new one on each get(). */
class SearchLocationsUseCase_Factory(
    private val locationSearch: Provider<*>,
    private val favoritesDao: Provider<AllItemsDao>,
    private val dispatchers: Provider<AppCoroutineDispatchers>
) : Provider<SearchLocationsUseCase> {
    override fun get() = SearchLocationsUseCase(locationSearch.get() as LocationSearchRepository, favoritesDao.get(), dispatchers.get())
}
