/*
 * Runs entry and swipe animations on caller-held Animatables through LaunchedEffect blocks, and
 * picks which current values to draw. Entry fades alpha to 1 and moves translation to 0. A swipe
 * slides the old content out to plus or minus 100 while it fades, and brings the new content in to
 * 0 and full alpha. selectAlpha and selectTranslation read the entry values when there is no
 * direction, and otherwise the slide-out or slide-in values. The caller sets each Animatable's
 * starting value, since these functions only set the targets.
 */
package ui.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun AnimateInitialValues(
    entryAnimationAlpha: Animatable<Float, AnimationVector1D>,
    entryAnimationTranslation: Animatable<Float, AnimationVector1D>,
    delayMillis: Int,
) {
    // Constant keys launch each effect once while this composable stays in the composition, so a
    // later delayMillis has no effect. Both effects run at the same time.
    LaunchedEffect("animatedAlphaProgress") {
        entryAnimationAlpha.animateTo(1f, animationSpec = tween(durationMillis = 250, delayMillis = delayMillis))
    }
    LaunchedEffect("animatedTranslationProgress") {
        entryAnimationTranslation.animateTo(0f, animationSpec = tween(durationMillis = 250, delayMillis = delayMillis))
    }
}

@Composable
fun AnimateSlideValues(
    direction: SwipeDirection?,
    slideOutKey: Any,
    slideInKey: Any,
    slideOutTranslation: Animatable<Float, AnimationVector1D>,
    slideOutAlpha: Animatable<Float, AnimationVector1D>,
    slideInTranslation: Animatable<Float, AnimationVector1D>,
    slideInAlpha: Animatable<Float, AnimationVector1D>,
    delayMillis: Int,
) {
    // A new slideOutKey cancels the running effect and restarts from the current value. RIGHT
    // targets 100, while LEFT and null both target -100.
    LaunchedEffect(slideOutKey) {
        slideOutTranslation.animateTo(
            targetValue = if (direction == SwipeDirection.RIGHT) 100f else -100f,
            animationSpec = tween(
                durationMillis = 500,
                delayMillis = delayMillis,
            )
        )
    }
    // The fade starts 250 ms after the slide. With delayMillis 0 it runs from 250 to 500 ms and
    // ends with the 500 ms translation.
    LaunchedEffect(slideOutKey) {
        slideOutAlpha.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = delayMillis + 250,
            )
        )
    }
    // Slide-in takes 250 ms, half the slide-out time, and starts at the same delay.
    LaunchedEffect(slideInKey) {
        slideInTranslation.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = delayMillis,
            )
        )
    }
    LaunchedEffect(slideInKey) {
        slideInAlpha.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = delayMillis,
            )
        )
    }
}

fun selectAlpha(
    direction: SwipeDirection?,
    isSlideOut: Boolean,
    slideOutAlpha: Animatable<Float, AnimationVector1D>,
    slideInAlpha: Animatable<Float, AnimationVector1D>,
    entryAnimationAlpha: Animatable<Float, AnimationVector1D>,
): Float {
    // A null direction always gives the entry value and ignores isSlideOut. For example, LEFT with
    // isSlideOut false gives slideInAlpha.value.
    return when (direction != null) {
        true -> when (isSlideOut) {
            true -> slideOutAlpha.value
            false -> slideInAlpha.value
        }

        false -> entryAnimationAlpha.value
    }
}

fun selectTranslation(
    direction: SwipeDirection?,
    isSlideOut: Boolean,
    slideOutTranslation: Animatable<Float, AnimationVector1D>,
    slideInTranslation: Animatable<Float, AnimationVector1D>,
    entryAnimationTranslation: Animatable<Float, AnimationVector1D>,
): Float {
    // Uses the same choice as selectAlpha, so alpha and translation always come from the same
    // phase.
    return when (direction != null) {
        true -> when (isSlideOut) {
            true -> slideOutTranslation.value
            false -> slideInTranslation.value
        }

        false -> entryAnimationTranslation.value
    }
}
