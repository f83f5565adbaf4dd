/*
 * Renders a text button that navigates to the user contributions route, or emits nothing when the
 * view state holds no user images.
 */
package jallenia

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.media.CompetitionRoute
import app.media3.MediaViewState
import dk.tallazo.android.stormgeo.R

/**
 * Opens the signed-in user's own photos (the graph's user_contributions route) once the contest
 * data holds some of them.
 */
@Composable
fun UserContributionsLink(viewState: MediaViewState, composeNavController: NavHostController) {
    // With an empty list the composable returns before emitting anything, so the button vanishes
    // on the next recomposition that sees no images.
    if (viewState.userImages.isEmpty()) return
    TextButton(onClick = { composeNavController.navigate(CompetitionRoute.UserContributionsRoute.route) }) {
        Text(
            text = stringResource(R.string.photo_competition_user_contributions_title),
            color = MaterialTheme.colors.secondary,
            style = MaterialTheme.typography.button
        )
    }
}
