/*
 * Measures the display in dp and classifies its width with WindowSizeClass.fromWidth. Height is
 * classified by fixed thresholds. The result is provided to content through a composition local.
 * Readers outside Content get WindowSize.COMPACT.
 */
package ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.weather.ui.WindowSizeClass

/** The window size, for readers that import it from this package. */
val LocalWindowSize get() = WindowSizeProvider.LocalWindowSize

object WindowSizeProvider {

    /**
     * Readers of a compositionLocalOf recompose when the provided value changes.
     */
    val LocalWindowSize = compositionLocalOf { WindowSize.COMPACT }

    @Composable
    fun Content(
        content: @Composable () -> Unit,
    ) {
        val context = LocalContext.current
        val configuration = LocalConfiguration.current
        // Recomputed only when the orientation changes. Other configuration changes keep the
        // remembered value.
        val windowSize = remember(configuration.orientation) {
            val deviceDisplayMetrics = context.resources.displayMetrics
            // Pixels are divided by density and truncated, so 1080 px at density 2.625 gives 411
            // dp.
            val dpWidth = (deviceDisplayMetrics.widthPixels / deviceDisplayMetrics.density).toInt()
            val dpHeight = (deviceDisplayMetrics.heightPixels / deviceDisplayMetrics.density).toInt()
            WindowSize(
                width = WindowSizeClass.fromWidth(dpWidth),
                height = if (dpHeight < 480) WindowSizeClass.COMPACT
                else if (dpHeight < 900) WindowSizeClass.MEDIUM
                else WindowSizeClass.EXPANDED,
            )
        }
        CompositionLocalProvider(
            LocalWindowSize provides windowSize,
        ) {
            content()
        }
    }
}
