/*
 * Chooses what the media root destination shows: a centred spinner while the view state is
 * loading, otherwise one of two screens picked by the window's width class. It also blanks the
 * shared toolbar title once, when it enters composition, so the top bar drawn by the scaffold
 * shows no leftover title here.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.media2.CompetitionScreen
import app.media2.MediaScreen
import app.media3.MediaViewState
import app.media3.ScreenEvent
import app.weather.ui.WindowSizeClass
import ui.compose.LocalWindowSize

@Composable
fun MediaRootScreen(
    composeNavController: NavHostController,
    fragmentNavController: NavController,
    viewState: MediaViewState,
    toolbarTitle: MutableState<String>,
    actioner: (ScreenEvent) -> Unit,
) {
    // Remembered above the branch so the same ScrollState object is handed to whichever screen is
    // shown, and it outlives a switch between them when the width class changes.
    val scrollState = rememberScrollState()

    // Keyed on Unit, the block runs once per entry into composition, not on every recomposition,
    // clearing any title a previous destination wrote into the shared state.
    LaunchedEffect(Unit, block = {
        toolbarTitle.value = ""
    })

    // Loading wins over layout: while it is true, neither screen is composed whatever the width.
    if (viewState.isLoading) {
        CircularProgressIndicator(
            modifier = Modifier
                .fillMaxSize()
                .wrapContentSize(Alignment.Center),
        )
    } else if (LocalWindowSize.current.widthSizeClass != WindowSizeClass.COMPACT) {
        // Every width class other than COMPACT gets this screen.
        MediaScreen(
            viewState = viewState,
            composeNavController = composeNavController,
            fragmentNavController = fragmentNavController,
            actioner = actioner,
            scrollState = scrollState,
        )
    } else {
        // COMPACT width gets this screen instead, with the same arguments and scroll state.
        CompetitionScreen(
            scrollState = scrollState,
            viewState = viewState,
            composeNavController = composeNavController,
            fragmentNavController = fragmentNavController,
            actioner = actioner,
        )
    }
}
