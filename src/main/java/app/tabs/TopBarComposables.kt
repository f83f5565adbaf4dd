/*
 * Builds fixed top bars as composable lambdas: a titled bar with and without back text, and an
 * untitled bar with search and debug icon actions. Each bar lambda is handed as the content of a
 * Surface by a separate wrapper lambda.
 */
package app.tabs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import app.ui.theme.SearchIcons

private val actionsLambda: @Composable RowScope.() -> Unit = { }

/**
 * onBack is null here, so the bar gets back text but no back handler.
 */
private val settingsTitleWithBackLambda: @Composable () -> Unit = {
    WeatherTopAppBar(title = "Innstillinger", backText = "Tilbake", onBack = null)
}

private val settingsBackLambda: @Composable () -> Unit = {
    Surface(content = settingsTitleWithBackLambda)
}

private val settingsTitleLambda: @Composable () -> Unit = {
    WeatherTopAppBar(title = "Innstillinger")
}

private val settingsActionLambda: @Composable () -> Unit = {
    Surface(content = settingsTitleLambda)
}

private val searchIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = SearchIcons.search(),
        contentDescription = "Search",
        tint = MaterialTheme.colors.c()
    )
}

private val debugIconLambda: @Composable () -> Unit = {
    Icon(
        painter = SearchIcons.debug(),
        contentDescription = "Debug",
        tint = MaterialTheme.colors.c()
    )
}

/**
 * Both icon buttons have no-op onClick handlers, so tapping them does nothing.
 */
private val weatherTopAppBarLambda: @Composable RowScope.() -> Unit = {
    IconButton(onClick = {}, content = searchIconLambda)
    IconButton(onClick = {}, content = debugIconLambda)
}

private val emptyTitleLambda: @Composable () -> Unit = {
    WeatherTopAppBar(title = "", actions = weatherTopAppBarLambda)
}

private val settingsIconLambda: @Composable () -> Unit = {
    Surface(content = emptyTitleLambda)
}
