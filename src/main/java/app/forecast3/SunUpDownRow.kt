/*
 * Shows one animated row with an hour label, a decorative icon and a text, followed by a hairline
 * divider. SunUpDownRow owns the entry animation and picks a layout from the current window width
 * class. SunUpDownRowCompact and SunUpDownRowExpanded only lay out the same three values. The
 * delay parameter lets callers stagger several rows so that they appear one after another.
 */
package app.forecast3

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.Dimens.Spacing
import app.ui.theme.Stroke
import app.ui.theme.selectColorScheme
import app.weather.ui.WindowSizeClass
import ui.compose.WindowSizeProvider.LocalWindowSize

@Composable
fun SunUpDownRow(hour: String, @DrawableRes iconRes: Int, text: String, delay: Int = 0) {
    // The row starts fully transparent and shifted 200 pixels to the left. remember keeps both
    // Animatables across recompositions, so progress is not reset on each frame.
    val alphaProgress = remember { Animatable(0f) }
    val translationXProgress = remember { Animatable(-200f) }

    // The keys are constant strings, so each effect runs once when the row enters composition. A
    // later change to delay does not restart it.
    LaunchedEffect("animatedAlphaProgress") {
        alphaProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = delay,
                easing = FastOutSlowInEasing
            )
        )
    }

    // This runs in its own coroutine with the same tween as the fade, so the slide and fade stay
    // in step. For example, with delay = 100 both start at 100 ms and finish at 350 ms.
    LaunchedEffect("animatedTranslationProgress") {
        translationXProgress.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = delay,
                easing = FastOutSlowInEasing
            )
        )
    }

    // graphicsLayer reads the current animation values, so the column is redrawn faded and offset
    // on each frame until alpha reaches 1 and translationX reaches 0.
    val modifier = Modifier.graphicsLayer(
        alpha = alphaProgress.value,
        translationX = translationXProgress.value,
    )

    Column(modifier) {
        // Only COMPACT gets the compact layout; every other width class falls through to the
        // expanded one.
        when (LocalWindowSize.current.width) {
            WindowSizeClass.COMPACT -> SunUpDownRowCompact(hour, iconRes, text)
            else -> SunUpDownRowExpanded(hour, iconRes, text)
        }

        Divider(thickness = Stroke.hairline.dp)
    }
}

@Composable
fun SunUpDownRowExpanded(hour: String, @DrawableRes iconRes: Int, text: String) {
    // Fixed widths of 50 dp for the hour and 100 dp for the icon keep the icons and texts aligned
    // in a column across stacked rows.
    Row(
        modifier = Modifier
            .height(60.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = hour,
            modifier = Modifier.width(50.dp),
            color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
            style = MaterialTheme.typography.body2,
        )

        Box(
            modifier = Modifier.width(100.dp),
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .requiredSize(32.dp)
                    .align(Alignment.Center),
            )
        }

        Text(
            text = text,
            modifier = Modifier
                .padding(start = Spacing.extraLarge.dp),
            color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
    }
}

@Composable
fun SunUpDownRowCompact(hour: String, @DrawableRes iconRes: Int, text: String) {
    // One value sets the row height, the hour width and the icon's minimum width.
    val width = 60.dp

    // mergeDescendants makes accessibility services treat the hour and text as a single node. The
    // icon has no description, so it adds nothing.
    Row(
        modifier = Modifier
            .height(width)
            .semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.spacedBy(Spacing.medium.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = hour,
            modifier = Modifier
                .width(width),
            color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
            style = MaterialTheme.typography.body2,
        )

        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .requiredSize(32.dp)
                .widthIn(min = width),
        )

        // Unlike the expanded layout, this text uses onBackground rather than the dark variant.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = Spacing.extraLarge.dp),
            color = MaterialTheme.colors.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
    }
}
