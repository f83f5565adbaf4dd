package app.ui.theme

import androidx.compose.runtime.Composable
import h0.v0_2
import app.insets.r_2
import app.prefs.ThemeMode
import ui.compose.WindowSizeProvider

/**
 * Without a mode from the caller, the theme follows the system setting.
 */
@Composable
fun AppTheme(
    themeMode: String = ThemeMode.FOLLOW_SYSTEM.name,
    content: @Composable () -> Unit
) = WindowSizeProvider.Content {
    r_2.a {
        ThemedContent(themeMode = themeMode, content = content)
    }
}

/**
 * Disabled elements draw at 30% opacity.
 */
internal fun alphaFor(enabled: Boolean): Float = if (enabled) 1f else 0.3f


@Composable
fun v0_2.selectColorScheme(): CustomColors {
    val customColors = when {
        m() -> AppColors.darkCustomColors
        else -> AppColors.lightCustomColors
    }

    return customColors
}
