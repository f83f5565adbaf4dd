/*
 * Draws a retry prompt whose title, subtitle and button slide in from the left and fade in, one
 * after another, on first composition and whenever visible changes. RetrySection creates six
 * Animatable values keyed on visible and hands them to AnimateEntryValues, whose effects drive
 * each one to its resting value. The texts and button read those values inside graphicsLayer. In
 * this code visible only restarts the animation; it never hides anything. Tapping the button sends
 * a SwitchLocation action for the selected location through actioner.
 */
package app.forecast3

import app.analytics2.Analytics.GestureType
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import dk.tallazo.android.stormgeo.R
import app.frontpage2.FrontPageAction
import app.model.Location as Location2
import app.tabs.TextButton
import app.ui.theme.Dimens.Spacing

/**
 * Runs one coroutine per value, each keyed on visible. A change cancels the running effects and
 * starts new ones on the fresh Animatables. Every tween lasts 250 ms, and the start delays of 0,
 * 50 and 125 ms stagger the title, subtitle and button.
 */
@Composable
fun AnimateEntryValues(titleAlpha: Animatable<Float, AnimationVector1D>,
                       titleOffset: Animatable<Float, AnimationVector1D>,
                       subtitleAlpha: Animatable<Float, AnimationVector1D>,
                       subtitleOffset: Animatable<Float, AnimationVector1D>,
                       buttonAlpha: Animatable<Float, AnimationVector1D>,
                       buttonOffset: Animatable<Float, AnimationVector1D>,
                       visible: Boolean) {
    LaunchedEffect(visible) {
        titleAlpha.animateTo(targetValue = 1f,
            animationSpec = tween(250, 0))
    }
    LaunchedEffect(visible) {
        titleOffset.animateTo(targetValue = 0f,
            animationSpec = tween(250, 0))
    }
    LaunchedEffect(visible) {
        // The subtitle starts 50 ms after the title, so it finishes at 300 ms instead of 250 ms.
        subtitleAlpha.animateTo(targetValue = 1f,
            animationSpec = tween(250, 50))
    }
    LaunchedEffect(visible) {
        subtitleOffset.animateTo(targetValue = 0f,
            animationSpec = tween(250, 50))
    }
    LaunchedEffect(visible) {
        // The button waits 125 ms and settles at 375 ms, last of the three.
        buttonAlpha.animateTo(targetValue = 1f,
            animationSpec = tween(250, 125))
    }
    LaunchedEffect(visible) {
        buttonOffset.animateTo(targetValue = 0f,
            animationSpec = tween(250, 125))
    }
}

/**
 * Composes the animated retry prompt, and actioner receives the action produced when the button is
 * tapped.
 */
@Composable
fun RetrySection(selectedLocation: Location2, visible: Boolean, actioner: (FrontPageAction) -> Unit) {

    // Keyed on visibility so the entry animation restarts from its initial values
    val titleAlpha = remember(visible) { Animatable(0f) }
    // Offsets start at -200 px, to the left of the resting position, and animate to 0. Alphas go
    // from 0 to 1.
    val titleOffset = remember(visible) { Animatable(-200f) }
    val subtitleAlpha = remember(visible) { Animatable(0f) }
    val subtitleOffset = remember(visible) { Animatable(-200f) }
    val buttonAlpha = remember(visible) { Animatable(0f) }
    val buttonOffset = remember(visible) { Animatable(-200f) }

    AnimateEntryValues(
        titleAlpha,
        titleOffset,
        subtitleAlpha,
        subtitleOffset,
        buttonAlpha,
        buttonOffset,
        visible)

    // The height is fixed at 400 dp, and items stack from the top with horizontal padding on both
    // sides.
    Column(modifier = Modifier
        .height(400.dp)
        .padding(
            start = Spacing.mediumLarge.dp,
            end = Spacing.mediumLarge.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(id = R.string.retry_section_title),
            style = MaterialTheme.typography.h6,
            textAlign = TextAlign.Center,
            modifier = Modifier.graphicsLayer {
                // Because the values are read inside the graphicsLayer block, each animation frame
                // updates only the layer and does not recompose the Text.
                translationX = titleOffset.value
                alpha = titleAlpha.value
            })
        Text(text = stringResource(id = R.string.retry_section_subtitle),
            style = MaterialTheme.typography.subtitle1,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(top = Spacing.small.dp)
                .graphicsLayer {
                    translationX = subtitleOffset.value
                    alpha = subtitleAlpha.value
                })
        TextButton(
            text = stringResource(id = R.string.retry_section_button_title),
            modifier = Modifier
                .padding(top = Spacing.xLarge.dp)
                .graphicsLayer {
                    translationX = buttonOffset.value
                    alpha = buttonAlpha.value
                }) {
            // The location passed in is sent back unchanged, tagged as a tap gesture.
            actioner(FrontPageAction.SwitchLocation(selectedLocation,
                GestureType.TAP))
        }
    }
}
