/*
 * Builds the current-competition section from two inputs: the competition details supply the theme
 * image and theme name, while the media view state supplies the deadline, the user's images and
 * login status. Strings are resolved first, then each child is placed in a ConstraintLayout. The
 * children form a top-to-bottom chain of title, theme name, deadline, entries and button, and the
 * image is pinned to the top-end corner. Both branches of the entries step bind the same
 * reference, so the button's link to it resolves either way. Tapping the button is handed back to
 * the caller through onSubmitClick.
 */
package zalletro

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.tabs.ActionButton
import coil.compose.rememberImagePainter
import dk.tallazo.android.stormgeo.R
import format.formatZonedTime
import image.imageRequestBuilder
import app.model.JalleNia
import app.media3.MediaViewState
import app.ui.theme.Dimens
import theme.ThemeDefaults

/**
 * Current section of the Photo Competition screen, laid out in a [ConstraintLayout]:
 * theme image, theme title and name, deadline, the user's entries (or an empty
 * placeholder) and the action button.
 *
 * The button text depends on whether the user is logged in and already has entries.
 */
@Composable
internal fun JalleNiaContent(
    jalleNia: MediaViewState,
    competitionDetails: JalleNia,
    photoListState: e4.x_2,
    onSubmitClick: () -> Unit
) {
    ConstraintLayout {
        // Six references, one per child; the entries reference is bound by whichever branch runs
        // below.
        val (image, title, themeName, deadline, entries, button) = createRefs()

        // Theme image (hero)
        val themeImageUrl = competitionDetails.image.url

        val themeTitleText =
            stringResource(R.string.current_photo_competition_section_theme_title)


        // With no deadline, let is skipped and orEmpty yields an empty string, so the deadline
        // Text still renders with its vertical padding and keeps the chain below it intact.
        val deadlineText =
            jalleNia.competition.deadline?.let {
                stringResource(
                    R.string.current_photo_competition_section_deadline_text,
                    formatZonedTime(it)
                )
            }.orEmpty()

        // Branch order matters: the first case must be checked before the plain logged-in case.
        // With a profile name and 3 images the text is the submit-more one, and with a profile
        // name and 0 images it is the logged-in one. Without a profile name it is the login text,
        // whatever the image count.
        val actionButtonText = when {
            jalleNia.hasUserProfileName() && jalleNia.userImages.isNotEmpty() -> stringResource(R.string.photo_competition_submit_more_photos_button)
            jalleNia.hasUserProfileName() -> stringResource(R.string.photo_competition_logged_button)
            else -> stringResource(R.string.photo_competition_login_button)
        }

        // FillWidth scales the picture so its width matches the 80dp box while keeping its aspect
        // ratio.
        Image(
            painter = rememberImagePainter(
                data = themeImageUrl,
                builder = imageRequestBuilder(2, 0, null)
            ),
            contentDescription = null,
            modifier = Modifier
                .size(width = 80.dp, height = 80.dp)
                .constrainAs(image) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                },
            contentScale = ContentScale.FillWidth
        )

        Text(
            text = themeTitleText,
            modifier = Modifier
                .padding(vertical = Dimens.Spacing.sectionPadding)
                .constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
            color = MaterialTheme.colors.g(),
            style = MaterialTheme.typography.caption
        )

        Text(
            text = competitionDetails.theme.name,
            modifier = Modifier.constrainAs(themeName) {
                top.linkTo(title.bottom)
                start.linkTo(parent.start)
            },
            color = MaterialTheme.colors.g(),
            style = MaterialTheme.typography.h3
        )

        Text(
            text = deadlineText,
            modifier = Modifier
                .padding(vertical = Dimens.Spacing.sectionPadding)
                .constrainAs(deadline) {
                    top.linkTo(themeName.bottom)
                    start.linkTo(parent.start)
                },
            color = MaterialTheme.colors.g(),
            style = MaterialTheme.typography.body2
        )
        // The user's entries when there are any; otherwise an empty box stands in,
        // so the button below still has something to link to.
        if (jalleNia.userImages.isNotEmpty()) {
            // Only a top link is given, so horizontal placement is left to ConstraintLayout's
            // default.
            UserContributionsScreen(
                jalleNia,
                Modifier.constrainAs(entries) {
                    top.linkTo(deadline.bottom)
                },
                photoListState
            )
        } else {
            // A zero-size box puts the button's top directly at the deadline's bottom.
            Box(
                modifier = Modifier
                    .size(0.dp)
                    .constrainAs(entries) {
                        top.linkTo(deadline.bottom)
                    }
            )
        }

        // The action button sits below the entries
        ActionButton(
            text = actionButtonText,
            modifier = Modifier
                .padding(vertical = Dimens.Spacing.sectionPadding)
                .constrainAs(button) {
                    // Linking to entries rather than the deadline lets the button move down as the
                    // user's contribution list grows.
                    top.linkTo(entries.bottom)
                },
            style = ThemeDefaults.actionButtonStyle,
            onClick = onSubmitClick,
        )
    }
}
