/*
 * Maps the search screen's colour and style names onto the current MaterialTheme. The CustomColors
 * extensions ignore their receiver and read MaterialTheme.colors, so they need a composition.
 */
package app.render

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.CustomColors

/** The search screen's theme lookups, under the names its files use. */
object ThemeUtils {
    fun alphaFor(enabled: Boolean) = app.ui.theme.alphaFor(enabled)

    /**
     * Surface goes behind the search field, onSurface is its text, and secondary is its cursor.
     */
    fun extendedColors(colors: Colors) = SearchFieldColors(colors.surface, colors.onSurface, colors.secondary)
}

class SearchFieldColors(val searchBackground: Color, val searchText: Color, val searchCursor: Color)

/**
 * Secondary content and text are onSurface at 60% opacity, so both track the theme.
 */
val CustomColors.secondaryContent: Color @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
val CustomColors.secondaryText: Color @Composable get() = MaterialTheme.colors.onSurface.copy(alpha = 0.6f)
val CustomColors.onSurface: Color @Composable get() = MaterialTheme.colors.onSurface
val CustomColors.accent: Color @Composable get() = MaterialTheme.colors.secondary
val CustomColors.sheetBackground: Color @Composable get() = MaterialTheme.colors.surface

/** Accent, text on surface, text on background, surface. */
fun Colors.j() = secondary
fun Colors.g() = onSurface
fun Colors.c() = onBackground
fun Colors.a() = surface

/** Body, title, field text, caption. */
val Typography.i get() = body1
val Typography.f get() = h6
val Typography.d get() = body1
val Typography.j get() = caption
