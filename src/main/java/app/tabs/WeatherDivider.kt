/*
 * Draws a hairline or thick divider in the light primary color at 20% opacity, optionally fading
 * in while sliding horizontally into place. Two Animatables are driven by launched effects when
 * the divider enters composition, and the modifier applies their values only when animated is
 * true.
 */
package app.tabs

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.ui.theme.Stroke

@Composable
fun WeatherDivider(
    modifier: Modifier = Modifier,
    hairline: Boolean = false,
    animated: Boolean = false,
    delayMillis: Int = 0,
    startValue: Float = 0f
) {
    val animatedAlphaProgress = remember { Animatable(initialValue = 0f) }
    val animatedTranslationProgress = remember { Animatable(initialValue = startValue) }

    // The constant key starts this effect once per entry into composition, and recomposition does
    // not restart it. Both animations run even when animated is false.
    LaunchedEffect(key1 = "animatedAlphaProgress") {
        animatedAlphaProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = delayMillis,
                easing = FastOutSlowInEasing
            )
        )
    }

    LaunchedEffect(key1 = "animatedTranslationProgress") {
        // Slides from startValue to 0 pixels; for example, startValue 40f starts 40 px to the
        // right and settles in place 250 ms after the delay.
        animatedTranslationProgress.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = delayMillis,
                easing = FastOutSlowInEasing
            )
        )
    }
    Divider(
        modifier = if (animated) {
            modifier.graphicsLayer(
                alpha = animatedAlphaProgress.value,
                translationX = animatedTranslationProgress.value
            )
        } else {
            modifier
        },
        color = AppColors.lightPrimary.copy(alpha = 0.2f),
        thickness = if (hairline) {
            Stroke.hairline.dp
        } else {
            Stroke.thick.dp
        },
        startIndent = 0.dp
    )
}
