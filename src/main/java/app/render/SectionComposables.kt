/*
 * Provides the row and button composables for a section header whose layout follows the window
 * width class. SectionItem puts its label at the start and adds a trailing TextButtonItem only
 * when it has both a subtitle and a click handler. On widths other than compact, that button sits
 * above a 300dp divider. TextButtonItem clears focus before running its handler and drops its end
 * padding on compact widths. Both functions default the width class from LocalWindowSize, and
 * SectionItem passes its own value down so the two always agree.
 */
package app.render

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import app.tabs.WeatherDivider
import ui.compose.WindowSizeProvider.LocalWindowSize
import app.render.SearchDimens.Spacing
import app.weather.ui.WindowSizeClass

@Composable
fun TextButtonItem(
    text: String,
    enabled: Boolean = true,
    windowSizeClass: WindowSizeClass = LocalWindowSize.current.widthSizeClass,
    onClick: () -> Unit
) {
    val focusManager = LocalFocusManager.current
    // Every class other than COMPACT falls into the else branch and gets Spacing.large of end
    // padding.
    val endPadding = when (windowSizeClass) {
        WindowSizeClass.COMPACT -> 0.dp
        else -> Spacing.large
    }
    TextButton(
        onClick = {
            // Dismiss the keyboard before handling the click
            focusManager.clearFocus()
            onClick()
        },
        modifier = Modifier.padding(
            end = endPadding
        ),
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = if (MaterialTheme.colors.isLight) {
                // In light themes the label uses the secondary color; in dark themes it uses
                // onPrimary.
                MaterialTheme.colors.secondary
            } else {
                MaterialTheme.colors.onPrimary
            }
        )
    ) {
        Text(
                text = text,
                style = MaterialTheme.typography.body2
        )
    }
}

@Composable
fun SectionItem(
    sectionName: String,
    subtitle: String? = null,
    enabled: Boolean = true,
    windowSizeClass: WindowSizeClass = LocalWindowSize.current.widthSizeClass,
    onClick: (() -> Unit)? = null
) {
    // Computed once and used for both the label's start padding and the choice of trailing layout.
    val isCompact = windowSizeClass == WindowSizeClass.COMPACT
    // The alpha dims the whole row, label included, when disabled. The enabled flag is also passed
    // to the button so it stops accepting clicks.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = Spacing.large
            )
            .alpha(ThemeUtils.alphaFor(enabled)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
                text = sectionName,
                modifier = Modifier.padding(
                    start = if (isCompact) Spacing.large else Spacing.extraLarge
                ),
                color = MaterialTheme.colors.secondary,
                style = MaterialTheme.typography.overline
        )
        // Both values are required. A subtitle without onClick, or onClick without a subtitle,
        // renders only the label, which SpaceBetween leaves at the start.
        if (subtitle != null && onClick != null) {
            if (isCompact) {
                // windowSizeClass is passed explicitly so the button uses the same class as this
                // row instead of reading LocalWindowSize again.
                TextButtonItem(subtitle, enabled, windowSizeClass, onClick)
            } else {
                // End alignment keeps the button flush right, lined up with the end of the
                // fixed-width divider below it.
                Column(horizontalAlignment = Alignment.End) {
                    TextButtonItem(subtitle, enabled, windowSizeClass, onClick)
                    WeatherDivider(Modifier.width(300.dp))
                }
            }
        }
    }
}
