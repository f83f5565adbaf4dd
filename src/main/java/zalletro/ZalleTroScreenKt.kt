/*
 * Draws the screen that follows a photo submission: an optional circular image preview, a title
 * row with an icon, a subtitle, an optional announcement time and a finish button. Every displayed
 * value comes from MediaViewState. Spacing and type sizes shrink under a large system font scale,
 * and horizontal insets depend on the window width class. The button first reports an event
 * through actioner and then, only when a NavHostController was supplied, resets navigation.
 * PhotoPreview loads a Uri through Coil and sizes it by screen height.
 */
package zalletro

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.rememberImagePainter
import app.tabs.ActionButton
import dk.tallazo.android.stormgeo.R
import app.weather.ui.WindowSizeClass
import app.ui.theme.AppIcons
import app.ui.theme.summaryIcon
import app.ui.theme.MediaDimens as Dimens
import ui.compose.WindowSizeProvider
import java.time.format.DateTimeFormatter
import app.media3.MediaViewState
import app.media3.ScreenEvent
import app.image.imageRequestOptions

/**
 * Summary shown after a photo submission. Finish sends LoadJalleNia with the width flag,
 * then returns to the media root.
 */
@Composable
fun ZalleTroScreen(
    viewState: MediaViewState,
    navController: NavHostController? = null,
    actioner: (ScreenEvent) -> Unit
) {
    val scrollState = rememberScrollState()
    // True for any width class other than COMPACT, so MEDIUM and wider windows pass true into
    // LoadJalleNia.
    val isNotCompact = WindowSizeProvider.LocalWindowSize.current.width != WindowSizeClass.COMPACT
    // Horizontal padding follows the window width class, vertical padding stays zero
    val contentModifier = Modifier
        .fillMaxSize()
        .composed {
            val verticalPadding = when (WindowSizeProvider.LocalWindowSize.current.height) {
                WindowSizeClass.COMPACT -> 0.dp
                WindowSizeClass.MEDIUM -> 0.dp
                else -> 0.dp
            }
            // The corner-radius dimensions double as the side inset: CornerSmall on compact widths
            // and CornerLarge on all others.
            val cornerSizeDp = when (WindowSizeProvider.LocalWindowSize.current.width) {
                WindowSizeClass.COMPACT -> Dimens.CornerRadius.CornerSmall
                else -> Dimens.CornerRadius.CornerLarge
            }
            padding(
                start = cornerSizeDp,
                top = verticalPadding,
                end = cornerSizeDp
            )
        }
        .verticalScroll(scrollState)

    Column(
        modifier = contentModifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val configuration = LocalConfiguration.current
        // A scale of 1.3 or more selects the tighter spacings and the smaller h5 subtitle below;
        // for example, 1.15 keeps XLarge or Big spacing and h3. Because remember has no key, the
        // result is fixed at first composition.
        val isInLargeFontScale = remember { configuration.fontScale >= 1.3f }

        // Without a picked image, no placeholder is drawn, and the title row sits directly under
        // the top of the content.
        viewState.pickedImageUrl?.let {
            PhotoPreview(it)
        }
        Row(
            modifier = Modifier.padding(
                top = if (isInLargeFontScale) Dimens.Spacing.Large else Dimens.Spacing.XLarge
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.photo_submission_summary_title),
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.caption
            )
            Icon(
                AppIcons.summaryIcon,
                contentDescription = null,
                modifier = Modifier.padding(start = Dimens.Spacing.Small),
                tint = MaterialTheme.colors.onBackground
            )
        }
        Text(
            text = stringResource(id = R.string.photo_submission_summary_subtitle),
            modifier = Modifier.padding(
                top = if (isInLargeFontScale) Dimens.Spacing.Medium else Dimens.Spacing.Big
            ),
            color = MaterialTheme.colors.secondary,
            style = if (isInLargeFontScale) MaterialTheme.typography.h5 else MaterialTheme.typography.h3
        )
        // The time is formatted as 24-hour HH:mm, so five past two in the afternoon shows as
        // 14:05. Any literal U00A0 text in the resulting string becomes a real non-breaking space,
        // so the words it joins do not wrap apart.
        viewState.jalleNiaWinnerAnnounceTime?.let {
            Text(
                text = stringResource(
                    id = R.string.photo_submission_summary_winner_announce_text,
                    it.format(DateTimeFormatter.ofPattern("HH:mm"))
                ).replace("U00A0", "\u00a0"),
                modifier = Modifier.padding(
                    top = if (isInLargeFontScale) Dimens.Spacing.Small else Dimens.Spacing.Large
                ),
                color = MaterialTheme.colors.secondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
        // On click, the event is sent before navigating. With a null navController, as in the
        // default, only the event is sent.
        ActionButton(
            text = stringResource(id = R.string.finish_button_title),
            modifier = Modifier.padding(
                top = if (isInLargeFontScale) Dimens.Spacing.Large else Dimens.Spacing.XLarge,
                bottom = Dimens.Spacing.Small
            ),
            onClick = {
                actioner(ScreenEvent.LoadJalleNia(isNotCompact))
                // Return to the media root and drop it from the back stack before re-adding it
                navController?.navigate("media_root") {
                    // Inclusive popUpTo also removes every entry above the old media root,
                    // including this screen, so pressing back from the new root does not return
                    // here.
                    popUpTo("media_root") { inclusive = true }
                }
            }
        )
    }
}

@Composable
fun PhotoPreview(uri: Uri) {
    val configuration = LocalConfiguration.current
    // The cutoff is 600 dp: a 599 dp-tall screen gets a 150 dp image, while 600 dp or taller gets
    // 200 dp. The value is remembered once and is not recomputed.
    val isSmallScreen = remember { configuration.screenHeightDp < 600 }
    val builder = imageRequestOptions(2)
    // Coil loads the Uri asynchronously, using the builder from the shared request-options helper,
    // and the painter updates once the image arrives.
    val painter = rememberImagePainter(data = uri, builder = builder)
    // Crop scales the image to fill the square box and cuts off the overflow, so the circle clip
    // shows no empty bands.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .size(if (isSmallScreen) 150.dp else 200.dp)
            .clip(CircleShape),
        contentScale = ContentScale.Crop
    )
}
