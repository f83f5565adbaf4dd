/*
 * Wraps the media root screen's dependencies in a callable object. Its composable invoke takes a
 * back stack entry and draws MediaRootScreen from the captured fields.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.media3.MediaViewState
import app.media3.ScreenEvent

class MediaRootContentLambda(
    val navController: NavHostController,
    val fragmentNavController: NavController,
    val viewState: MediaViewState,
    val toolbarTitle: MutableState<String>,
    val actioner: (ScreenEvent) -> Unit,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The entry argument is not read, so what is drawn depends only on the fields given at
        // construction.
        MediaRootScreen(
            composeNavController = navController,
            fragmentNavController = fragmentNavController,
            viewState = viewState,
            toolbarTitle = toolbarTitle,
            actioner = actioner,
        )
    }
}
