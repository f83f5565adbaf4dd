/*
 * Wraps themed content in window-size and window-insets providers, and picks the custom colour set
 * that matches a Material palette's light or dark flag.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.material.Colors
import com.google.accompanist.insets.ProvideWindowInsets
import app.prefs.ThemeMode
import ui.compose.WindowSizeProvider

@Composable
fun AppTheme(
    themeMode: String = ThemeMode.FOLLOW_SYSTEM.name,
    content: @Composable () -> Unit
) = WindowSizeProvider.Content {
    ProvideWindowInsets {
        ThemedContent(themeMode = themeMode, content = content)
    }
}

/**
 * Gives full opacity when enabled and 30 percent otherwise.
 */
internal fun alphaFor(enabled: Boolean): Float = if (enabled) 1f else 0.3f


@Composable
fun Colors.selectColorScheme(): CustomColors {
    // Only isLight decides: a dark palette gets the dark set, any other gets the light set.
    val customColors = when {
        !isLight -> AppColors.darkCustomColors
        else -> AppColors.lightCustomColors
    }

    return customColors
}

/** The scheme for [colors], for the composables that pass the colours in. */
@Composable
@JvmName("selectColorSchemeOf")
fun selectColorScheme(colors: Colors): CustomColors = colors.selectColorScheme()

/**
 * Offers the same lookup for callers that use a qualified name.
 */
object ThemeUtils {
    @Composable
    fun selectColorScheme(colors: Colors): CustomColors = colors.selectColorScheme()
}
