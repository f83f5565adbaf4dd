/*
 * Builds the account section's Compose UI: a sign-in prompt, and a profile card with the avatar at
 * the left and the name beside it, plus the e-mail below when not compact. ProfileCard hands the
 * avatar to ProfileAvatar. ProfileAvatar shows the remote image when there is an avatar URL, and
 * otherwise a colored circle with an initial. The card's onClick is attached only to the avatar,
 * so taps elsewhere on the card do nothing.
 */
package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.tabs.ActionButton
import app.ui.theme.Dimens
import app.ui.theme.selectColorScheme
import coil.compose.rememberAsyncImagePainter
import dk.tallazo.android.stormgeo.R

/**
 * SampleUserProvider is a () -> UserProfileData, so lazy runs it once on first access and then
 * returns the cached profile.
 */
val sampleUser: Lazy<UserProfileData> = lazy(SampleUserProvider)

/**
 * Stacks the title, the subtitle and the button in one column; only the button forwards taps to
 * onClick.
 */
@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        Text(
            text = stringResource(id = R.string.settings_log_in_title),
            modifier = Modifier,
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.h6,
        )
        Text(
            text = stringResource(id = R.string.settings_log_in_subtitle),
            modifier = Modifier.padding(top = Dimens.Spacing.medium.dp),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.body1,
        )
        // Only the button is centered; the two texts keep the column's default start alignment.
        ActionButton(
            text = stringResource(id = R.string.settings_log_in_button_title),
            modifier = Modifier
                .padding(top = Dimens.Spacing.large.dp)
                .align(Alignment.CenterHorizontally),
            onClick = { onClick() },
        )
    }
}

/**
 * Renders a rounded card for one profile; compact decides whether the e-mail line is shown.
 */
@Composable
fun ProfileCard(
    userProfile: UserProfileData,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    compact: Boolean = true,
    onClick: () -> Unit,
) {
    // When highlighted is true, this color replaces the theme's card color.
    val background = if (highlighted) Color.Green else MaterialTheme.colors.selectColorScheme().cardBackgroundAlt
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(6.dp),
        color = background,
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.Spacing.large.dp,
                    top = Dimens.Spacing.medium.dp,
                    end = Dimens.Spacing.large.dp,
                    bottom = Dimens.Spacing.medium.dp,
                ),
        ) {
            // All three references are created even when compact; in that case nothing is
            // constrained to email.
            val (avatar, name, email) = createRefs()
            // clickable comes after constrainAs, so only the 48dp avatar area responds to onClick.
            ProfileAvatar(
                modifier = Modifier.constrainAs(avatar) { start.linkTo(parent.start); top.linkTo(parent.top) }
                    .clickable(onClick = onClick),
                userProfile = userProfile,
            )
            // The name and the e-mail under it stand beside the avatar.
            Text(
                text = userProfile.name,
                modifier = Modifier.constrainAs(name) {
                    start.linkTo(avatar.end, margin = Dimens.Spacing.large.dp)
                    top.linkTo(avatar.top)
                    // In compact mode, linking both top and bottom centers the name vertically
                    // against the avatar. Otherwise the name sits at the avatar's top, which
                    // leaves room for the e-mail below it.
                    if (compact) bottom.linkTo(avatar.bottom)
                },
            )
            if (!compact) {
                Text(
                    text = userProfile.email,
                    modifier = Modifier.constrainAs(email) { start.linkTo(name.start); top.linkTo(name.bottom) },
                )
            }
        }
    }
}

/**
 * Draws a 48dp circular avatar with a thin dark border; the caller's modifier goes on the
 * outermost element, so its constraints and click handling apply there.
 */
@Composable
fun ProfileAvatar(
    modifier: Modifier = Modifier,
    userProfile: UserProfileData,
) {
    // A color of 0 means the profile has no own color and falls back to the theme
    val profileColor = if (userProfile.profileColor == 0) {
        MaterialTheme.colors.selectColorScheme().defaultProfileImageBackground
    } else {
        // The Int is read as a packed ARGB value.
        Color(userProfile.profileColor)
    }
    // isBlank treats a whitespace-only URL as missing, so that case also falls through to the
    // initial.
    if (!userProfile.avatarUrl.isBlank()) {
        Image(
            painter = rememberAsyncImagePainter(model = userProfile.avatarUrl),
            contentDescription = null,
            modifier = modifier
                .size(48.dp)
                .clip(CircleShape)
                .border(1.dp, Color.DarkGray, CircleShape),
        )
    } else {
        // The caller's modifier is applied to the Box, so its position comes from the card's
        // constraints.
        Box(
            modifier = modifier.size(48.dp),
        ) {
            // The ColorPainter fills the box and is clipped to a circle behind the initial.
            Image(
                painter = ColorPainter(profileColor),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .border(1.dp, Color.DarkGray, CircleShape)
                    .align(Alignment.Center),
            )
            // Initial of the name, or of the e-mail when the name is blank
            val initialSource = userProfile.name.takeIf { !it.isBlank() } ?: userProfile.email
            // Only the first character is uppercased and shown, so "jane" becomes "J".
            Text(
                text = initialSource.first().uppercaseChar().toString(),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.selectColorScheme().defaultProfileImageOnBackground,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.h5,
            )
        }
    }
}
