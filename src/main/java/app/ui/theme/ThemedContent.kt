/*
 * Wraps content in MaterialTheme with the app's typography, its shapes and a color set chosen by a
 * theme mode name.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import app.prefs.ThemeMode

@Composable
fun ThemedContent(themeMode: String, content: @Composable () -> Unit) {
    // The mode is compared as a String against ThemeMode names, so any value that matches none of
    // them falls through to darkColors.
    val colorScheme =
        when {
            themeMode == ThemeMode.DAY.name ->
               AppColors.lightColors
            themeMode == ThemeMode.NIGHT.name ->
                AppColors.darkColors
            // Only this branch reads isSystemInDarkTheme during composition, so the chosen set
            // follows the system setting when recomposition reads it again.
            themeMode == ThemeMode.FOLLOW_SYSTEM.name ->
                if (isSystemInDarkTheme()) AppColors.darkColors else AppColors.lightColors
            else -> AppColors.darkColors
        }

    MaterialTheme(
        colors = colorScheme,
        typography = AppTypography.typography,
        shapes = ShapeDefaults.defaultShapes,
        content = content,
    )
}
