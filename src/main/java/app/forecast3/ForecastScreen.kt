/*
 * Builds the forecast front page as a bottom sheet scaffold: the sheet shows the selected day's
 * header, and the body shows the page content or a progress spinner. The caller owns the selection
 * indices, sheet state and list scroll state, so the body and the sheet read and write the same
 * values. When the view state holds a survey URL, a two-option dialog appears above the scaffold
 * and both choices go out through the actioner. A pending favorite-saved snackbar is requested
 * through the snackbar controller and shown in a host inside the content box.
 */
package app.forecast3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import ui.compose.WindowSizeProvider
import app.frontpage2.FrontPageAction
import app.frontpage2.FrontPageViewState
import app.tabs.ScaffoldContent
import app.tabs.SnackbarController
import app.ui.theme.Dimens
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import app.ui.theme.selectColorScheme
import app.weather.ui.WindowSizeClass
import dk.tallazo.android.stormgeo.R
import kotlinx.coroutines.launch

/**
 * The sheet stays out of view at zero peek height until an hourly forecast click in the body
 * expands it.
 */
@Composable
internal fun ForecastScreen(
    viewState: FrontPageViewState,
    fragmentNavController: NavController,
    composeNavController: NavHostController,
    snackbarController: SnackbarController,
    selectedDayIndex: MutableState<Int>,
    selectedDayForecastDetailsIndex: MutableState<Int>,
    bottomSheetScaffoldState: BottomSheetScaffoldState,
    lazyListState: LazyListState,
    actioner: (FrontPageAction) -> Unit
) {

    val coroutineScope = rememberCoroutineScope()
    // Recomputed only when the index or the day list changes. getOrNull yields null for a missing
    // forecast or an index outside the list, so index 7 with five days gives null.
    val selectedDay = remember(selectedDayIndex.value, viewState.forecast?.days) {
        viewState.forecast?.days?.getOrNull(selectedDayIndex.value)
    }

    // Despite its name this is a color: compact width uses the theme background, wider windows use
    // the scheme's secondary background, and it becomes the scaffold background.
    val screenPadding = when (WindowSizeProvider.LocalWindowSize.current.width) {
        WindowSizeClass.COMPACT -> MaterialTheme.colors.background
        else -> MaterialTheme.colors.selectColorScheme().secondaryBackground
    }

    val surveyUrl = viewState.surveyUrl
    Column {
        val context = LocalContext.current
        // Strings are resolved only when a survey URL exists; otherwise they stay empty and go
        // unused.
        val surveyTitle = if (surveyUrl != null) stringResource(R.string.user_survey_banner_title) else ""
        val surveySubtitle = if (surveyUrl != null) stringResource(R.string.user_survey_banner_subtitle) else ""
        val surveyButtonCancel = if (surveyUrl != null) stringResource(R.string.user_survey_banner_cancel_button) else ""
        val surveyButtonParticipate = if (surveyUrl != null) stringResource(R.string.user_survey_banner_participate_button) else ""

        if (surveyUrl != null) {
            // Declining passes no context, while participating passes the current context along
            // with the URL.
            TwoOptionDialog(
                title = surveyTitle,
                description = surveySubtitle,
                firstOptionText = surveyButtonCancel,
                secondOptionText = surveyButtonParticipate,
                onFirstOptionClick = { actioner(FrontPageAction.SurveyPosterClicked(false, surveyUrl, null)) },
                onSecondOptionClick = { actioner(FrontPageAction.SurveyPosterClicked(true, surveyUrl, context)) }
            )
        }

        BottomSheetScaffold(
            sheetContent = {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The sheet is empty when no day is selected. The non-null assertions hold
                    // because selectedDay is non-null only when it came from a non-null forecast.
                    // Current conditions are shown only for the first day, index 0.
                    selectedDay?.let { day ->
                        DayForecastHeader(
                            dayForecast = day,
                            placeName = viewState.forecast!!.locationName,
                            currentForecast = if (selectedDayIndex.value == 0) viewState.forecast!!.currentForecast else null,
                        )
                    }
                }
            },
            scaffoldState = bottomSheetScaffoldState,
            topBar = {
                FrontPageTopAppBar(fragmentNavController, viewState.isDebugViewVisible)
            },
            // Snackbars are drawn by ScaffoldContent inside the content box
            snackbarHost = { },
            sheetBackgroundColor = MaterialTheme.colors.primaryVariant,
            sheetPeekHeight = 0.dp,
            backgroundColor = screenPadding,
            content = {
                Box(modifier = Modifier.fillMaxSize()) {
                    // While isDebugViewVisible is true, a centered spinner replaces the body.
                    if (viewState.isDebugViewVisible) {
                        CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                    } else {
                        FrontPageBodyContent(
                            modifier = Modifier.padding(bottom = Dimens.screenPadding.dp),
                            viewState = viewState,
                            composeNavController = composeNavController,
                            selectedDayIndex = selectedDayIndex,
                            selectedDayForecastDetailsIndex = selectedDayForecastDetailsIndex,
                            lazyListState = lazyListState,
                            actioner = actioner,
                            onHourlyForecastButtonClick = {
                                coroutineScope.launch {
                                    // expand is a suspend call, so it runs in the remembered
                                    // composition scope instead of directly in the click handler.
                                    bottomSheetScaffoldState.bottomSheetState.expand()
                                }
                            }
                        )
                    }
                    if (viewState.shouldShowSnackbar) {
                        // The saved favorite is the first one whose location id equals the
                        // selected location id; with no match the name is null.
                        val favoriteLocationEntry = viewState.locations.favorites.find {
                            it.location.id == viewState.selectedLocationId
                        }
                        val favoriteLocationName = favoriteLocationEntry?.location?.name

                        val snackbarMessage = stringResource(
                            R.string.front_page_location_saved_to_favorite_snackbar_info,
                            favoriteLocationName.toString()
                        )
                        // Keyed on Unit, the effect starts once when this branch enters
                        // composition and is not restarted by recompositions while the branch
                        // stays.
                        LaunchedEffect(Unit) {
                            // The controller receives a ScaffoldState built around the sheet
                            // scaffold's own snackbar host state with a closed drawer, so messages
                            // reach the host drawn below.
                            snackbarController.showSnackbar(ScaffoldState(DrawerState(DrawerValue.Closed), bottomSheetScaffoldState.snackbarHostState), snackbarMessage)
                            // Initialize is dispatched straight after the snackbar is requested,
                            // inside the same effect.
                            actioner(FrontPageAction.Initialize)
                        }
                    }
                    // Placed last in the box so snackbars draw over the body, aligned bottom
                    // center and rendered by ScaffoldContent.
                    SnackbarHost(
                        bottomSheetScaffoldState.snackbarHostState,
                        modifier = Modifier.align(Alignment.BottomCenter)
                    ) { ScaffoldContent(it) }
                }
            }
        )
    }
}
