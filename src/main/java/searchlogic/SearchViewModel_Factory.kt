/*
 * Builds the search screen's view model by reading each of its twelve providers once per get().
 * The debounce delay comes in as a Provider<Long> like the other dependencies. Nothing is cached
 * between calls, so each view model receives whatever instances its providers hand out at that
 * moment.
 */
package searchlogic

import app.analytics2.Analytics
import app.autostart.AutoStartPermissionHelper
import app.domain.interactors.DefaultSearchLocationsUseCase
import app.domain.interactors.FavoriteLocationUseCase
import app.domain.interactors.RecentLocationUseCase
import app.domain.interactors.SearchLocationsUseCase
import app.factory2.Logger2
import app.location3.LocationProvider
import app.settings.SettingsStore
import androidx.work.WorkManager
import feature.search.SearchViewModel
import javax.inject.Provider
import permission.PermissionRequester

/** Factory for the search screen's view model; a new one on each get(). */
class SearchViewModel_Factory(
    private val logger: Provider<Logger2>,
    private val searchUseCase: Provider<SearchLocationsUseCase>,
    private val defaultSearchUseCase: Provider<DefaultSearchLocationsUseCase>,
    private val favoriteLocationUseCase: Provider<FavoriteLocationUseCase>,
    private val recentLocationUseCase: Provider<RecentLocationUseCase>,
    private val locationRepository: Provider<LocationProvider>,
    private val preferences: Provider<SettingsStore>,
    private val workManager: Provider<WorkManager>,
    private val analytics: Provider<Analytics>,
    private val debounceMillis: Provider<Long>,
    private val autoStartPermissionHelper: Provider<AutoStartPermissionHelper>,
    private val permissionRepository: Provider<PermissionRequester>
) : Provider<SearchViewModel> {
    /**
     * Arguments are passed by position, in field order, and must match SearchViewModel's
     * constructor. Each provider is called again here, so an unscoped binding gives this view
     * model its own instance.
     */
    override fun get() = SearchViewModel(
        logger.get(), searchUseCase.get(), defaultSearchUseCase.get(), favoriteLocationUseCase.get(),
        recentLocationUseCase.get(), locationRepository.get(), preferences.get(), workManager.get(),
        analytics.get(), debounceMillis.get(), autoStartPermissionHelper.get(), permissionRepository.get()
    )
}
