/*
 * Holds composable lambdas as values: two empty bodies, and a WeatherTabRow with three fixed
 * labels and a no-op selection callback, wrapped in a Surface.
 */
package app.tabs

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal val placeholderLambda = @Composable { }

internal val emptyLambda: @Composable () -> Unit = { }

internal val tabLabelsLambda: @Composable () -> Unit = {
    WeatherTabRow(
        tabs = listOf("Uno", "Dos", "Tres"),
        onTabSelected = {}
    )
}

internal val tabRowLambda: @Composable () -> Unit = {
    Surface(content = tabLabelsLambda)
}
