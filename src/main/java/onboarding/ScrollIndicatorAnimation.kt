package onboarding

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState

/**
 * Scrolls to the bottom of the scrollable content
 */
suspend fun scrollIndicatorAnimation(scrollState: ScrollState) {
    // maxValue is read once, so a spring toward it won't follow content that grows meanwhile.
    val target = scrollState.maxValue
    scrollState.animateScrollTo(value = target, animationSpec = SpringSpec())
}
