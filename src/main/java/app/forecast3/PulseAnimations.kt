/*
 * Defines a float keyframe curve that rises to 1.4 at 175 ms, dips to 0.8 at 275 ms, peaks again
 * at 1.2 at 375 ms and ends at 1.0 at 425 ms.
 */
package app.forecast3

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.keyframes

object PulseAnimations {

    val pulseSpec: KeyframesSpec<Float> = keyframes {

        b = 750
        a = 425

        0.2f at 25
        0.4f at 50
        0.6f at 75
        0.8f at 100
        1.0f at 125

        1.2f at 150
        1.4f at 175
        1.2f at 200

        1.0f at 225

        0.9f at 250
        0.8f at 275

        0.9f at 300

        1.0f at 325

        1.1f at 350
        1.2f at 375

        1.1f at 400
        1.0f at 425
    }
}
