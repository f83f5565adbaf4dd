/*
 * Holds reusable composable lambdas: two body-text labels read from string resources, a submission
 * icon tinted with a light neutral color, and two previews. viewStatePreview renders the form
 * screen with a default MediaViewState, no navigation controller and IgnoreEventAction, so events
 * go nowhere. surfacePreview nests that same preview inside a Surface.
 */
package zalletro

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R
import app.ui.theme.AppColors
import app.ui.theme.AppIcons
import app.ui.theme.ThemeUtils
import app.media3.MediaViewState

object ZalleTroComposables {
    /**
     * The text color comes from whichever color scheme ThemeUtils selects for the current
     * MaterialTheme colors, not from MaterialTheme directly.
     */
    val locationLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.location),
            color = ThemeUtils.selectColorScheme(MaterialTheme.colors).secondaryText,
            style = MaterialTheme.typography.body1
        )
    }

    val viewStatePreview: @Composable () -> Unit = {
        ZalleTroFormScreen(MediaViewState(), null, IgnoreEventAction)
    }

    val surfacePreview: @Composable () -> Unit = {
        Surface(content = viewStatePreview)
    }

    val descriptionText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.photo_submission_description_text),
            color = ThemeUtils.selectColorScheme(MaterialTheme.colors).secondaryText,
            style = MaterialTheme.typography.body1
        )
    }

    val iconContent: @Composable () -> Unit = {
        Icon(AppIcons.submissionIcon, contentDescription = null, tint = AppColors.lightNeutral)
    }
}
