/*
 * Routes each LocationAction from the search screen to its effect. The effect is one of three
 * kinds: emitting a LocationEvent into the given FlowCollector, pushing a command into a use
 * case's sub flow, or changing view-model state, preferences, analytics or WorkManager. Most
 * branches touch only one of these, but several combine an event with analytics or a stored value.
 * The default location is shared state across branches: UpdateGeoLocation stores it and Initialize
 * replays it into the default search use case.
 */
package feature.search

import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import app.analytics2.Analytics
import app.domain.interactors.FavoriteLocationUseCase
import app.domain.interactors.RecentLocationUseCase
import app.domain.interactors.DefaultSearchLocationsUseCase as SearchLocationsUseCase
import app.locations.mvi.LocationAction
import app.locations.mvi.LocationEvent
import dk.tallazo.android.stormgeo.data.prefs.WidgetSetting
import dk.tallazo.android.stormgeo.widget.WidgetWorker
import kotlinx.coroutines.flow.FlowCollector
import java.util.HashMap
import java.util.concurrent.TimeUnit

internal suspend fun onHandleActionCoroutine(
    action: LocationAction,
    viewModel: SearchViewModel,
    scope: FlowCollector<LocationEvent>,
) {
    when (action) {
        is LocationAction.CheckLocationPermission -> {
            viewModel.openFragment(action.fragment, action.isInitialCheck)
        }
        LocationAction.Initialize -> {
            // Replays the last stored default location, or Idle when UpdateGeoLocation has not
            // stored one yet.
            viewModel.defaultSearchUseCase.sub.emit(
                viewModel.defaultLocationState.value
                    ?: SearchLocationsUseCase.SearchParams.Idle
            )
            scope.emit(LocationEvent.Refresh)
        }
        is LocationAction.UpdateGeoLocation -> {
            // Only stores the coordinates; the search use case receives them on the next
            // Initialize, though Refresh is emitted right away.
            viewModel
                .defaultLocationState
                .value = SearchLocationsUseCase.SearchParams.LatLng(action.lat, action.lng)
            scope.emit(LocationEvent.Refresh)
        }
        is LocationAction.QueryChange -> {
            viewModel.searchQueryState.value = action.searchText
            scope.emit(LocationEvent.QueryChanged(action.searchText))
            // One analytics event per QueryChange, carrying the text as SEARCH_TERM.
            viewModel.logEvent(Analytics.EventName.SEARCH_SEARCH_PERFORMED, Analytics.EventParam.SEARCH_TERM to action.searchText)
        }
        is LocationAction.ReduceSearchResults -> {
            scope.emit(LocationEvent.Success(action.item))
        }
        LocationAction.CancelEdit -> {
            viewModel.recentLocationUseCase.sub.emit(RecentLocationUseCase.RecentLocationAction.Skip)
        }
        is LocationAction.OpenFrontPage -> {
            scope.emit(LocationEvent.OpenFrontPage(action.selectedLocationId, action.isFreshlyAddedAsFavorite))
        }
        is LocationAction.RemoveFavorite -> {
            // A null location is ignored and nothing is emitted.
            action.location?.let {
                viewModel.favoriteLocationUseCase.sub.emit(FavoriteLocationUseCase.Action.Remove(it))
            }
        }
        LocationAction.DismissDialog -> {
            // Sends Initialize through the view model rather than running the Initialize branch
            // inline.
            viewModel.sendAction(LocationAction.Initialize)
        }
        LocationAction.RetryLoad -> {
            scope.emit(LocationEvent.Reset)
        }
        is LocationAction.LocationItemSelected -> {
            // Start is emitted only for pinned locations, while the recent-location add and
            // analytics below run for any non-null location.
            if (action.location?.isPinned == true) {
                scope.emit(LocationEvent.Start)
            }
            action.location?.let {
                viewModel.recentLocationUseCase.sub.emit(RecentLocationUseCase.RecentLocationAction.Add(it))
                viewModel.logEvent(
                    Analytics.EventName.SEARCH_SELECT_RESULT,
                    Analytics.EventParam.LOCATION to it.name,
                    Analytics.EventParam.IS_FAVORITE to it.isFavorite,
                )
            }
        }
        is LocationAction.OpenEditLocation -> {
            scope.emit(LocationEvent.EditLocation(action.location))
            viewModel.analytics.trackScreen(Analytics.ScreenName.SEARCH_EDIT_NAME)
        }
        is LocationAction.CloseEditLocation -> {
            // Saving hands the location to the favorite use case without emitting CloseEditor
            // here; discarding only emits CloseEditor.
            if (action.shouldSaveChanges) {
                viewModel.favoriteLocationUseCase.sub.emit(FavoriteLocationUseCase.Action.HandleLocation(action.location))
                viewModel.logEvent(Analytics.EventName.LOCATION_ADD, Analytics.EventParam.LOCATION to action.location.name)
            } else {
                scope.emit(LocationEvent.CloseEditor)
            }
        }
        is LocationAction.OpenAutostartSettings -> {
            scope.emit(LocationEvent.Dismiss)
            viewModel.autoStartPermissionHelper.openAutoStartSettings(action.context)
        }
        is LocationAction.CheckAutostartPermission -> {
            if (viewModel.preferences.shouldShowAutostartPermissionInfo) {
                // Autostart settings exist when any known vendor package is installed
                val autostartEnabled: Boolean =
                    action
                        .context
                        .packageManager
                        .getInstalledApplications(0)
                        .any { viewModel.autoStartPermissionHelper.packagesToCheck.contains(it.packageName) }
                // The flag is cleared only on a match, so while no listed package is installed the
                // check repeats on every later CheckAutostartPermission.
                if (autostartEnabled) {
                    viewModel.preferences.shouldShowAutostartPermissionInfo = false
                    scope.emit(LocationEvent.Stop)
                }
            }
        }
        LocationAction.DismissAutostart -> {
            scope.emit(LocationEvent.Dismiss)
        }
        is LocationAction.Back -> {
            scope.emit(LocationEvent.NavigateBack)
        }
        is LocationAction.WidgetLocationSelected -> {
            // Copies the stored map and sets the entry for this widget id, then writes the whole
            // map back, so other widgets' settings are kept.
            val widgets: MutableMap<Int, WidgetSetting> = viewModel.preferences.widgetLocations.toMutableMap()
            widgets[action.widgetId] = WidgetSetting(action.selectedLocationId, action.isSelectedLocationGeoLocation)
            viewModel.preferences.widgetLocations = widgets
            val data: HashMap<String, Any> = hashMapOf()
            data["key_widget_id"] = action.widgetId
            data["key_location_id"] = action.selectedLocationId
            val inputData: Data = Data.Builder().putAll(data).build()
            // The work name is the widget id and the policy is KEEP. If work for that id is
            // already enqueued, the existing job and its original input data stay, and this
            // request is dropped.
            viewModel
                .workManager
                .enqueueUniquePeriodicWork(
                    action.widgetId.toString(),
                    ExistingPeriodicWorkPolicy.KEEP,
                    PeriodicWorkRequest
                        .Builder(WidgetWorker::class.java, 60L, TimeUnit.MINUTES)
                        .addTag("widget_work")
                        .setInputData(inputData)
                        .build()
                )
            Intent()
                .apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, action.widgetId)
                }.also {
                    // -1 is Activity.RESULT_OK; the result intent carries the widget id under
                    // AppWidgetManager.EXTRA_APPWIDGET_ID.
                    action.activity.setResult(-1, it)
                }
            action.activity.finish()
        }
        is LocationAction.TrackAnalyticsScreen -> {
            viewModel.analytics.trackScreen(action.screen)
        }
        is LocationAction.ItemMove -> {
            scope.emit(LocationEvent.ItemMove(action.from, action.to))
        }
        is LocationAction.ItemMoveFinish -> {
            // Reads the favorite now at index end after the drag and stamps it with sortingOrder
            // end. takeIf guards the index: with 3 favorites and end 3 the result is null and no
            // update is sent.
            val updatedFavorite =
                viewModel
                    .state
                    .searchResult
                    .favorites
                    ?.takeIf { it.size > action.end }
                    ?.get(action.end)
                    ?.favorite
                    ?.copy(sortingOrder = action.end)
            updatedFavorite?.let {
                viewModel.favoriteLocationUseCase.sub.emit(FavoriteLocationUseCase.Action.HandleUpdatedSortingOrder(it))
            }
            // Empty is emitted whether or not a sorting update was sent.
            scope.emit(LocationEvent.Empty)
        }
    }
}
