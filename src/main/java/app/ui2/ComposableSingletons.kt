/*
 * Holds one shared composable navigation-destination lambda that renders nothing for any back
 * stack entry.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletons {
    val composableLambda: @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = {
    }
}
