/*
 * Spins the progress image without end: an infinite transition drives an angle that the image
 * reads as its rotation on each frame, applied after the caller's modifier.
 */
package app.tabs

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import dk.tallazo.android.stormgeo.R

@Composable
fun ProgressIndicator(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition()
    // Linear easing with Restart gives a steady one turn per 750 ms, and the jump from 360 back to
    // 0 degrees looks identical, so no seam shows.
    val rotateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            tween(
                durationMillis = 750,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        )
    )

    Image(
        modifier = modifier.rotate(rotateAnim.value),
        painter = painterResource(id = R.drawable.ic_progress_indicator),
        contentDescription = null
    )
}
