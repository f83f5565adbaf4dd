/*
 * Builds a centred caption saying when the forecast was last updated, with a fixed literal
 * appended in bold italic. The update time is formatted into a string resource, and on screens
 * wider than compact the resource's line breaks are replaced by spaces.
 */
package app.forecast3

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import dk.tallazo.android.stormgeo.R
import app.time.formatUpdateTime
import app.ui.theme.DimensDp as Dimens
import app.ui.theme.selectColorScheme
import app.weather.ui.WindowSizeClass
import java.time.OffsetDateTime
import ui.compose.WindowSizeProvider

@Composable
fun LastUpdateText(modifier: Modifier = Modifier, time: OffsetDateTime) {
    val windowSize = WindowSizeProvider.LocalWindowSize.current
    val isCompactScreen = windowSize.widthSizeClass == WindowSizeClass.COMPACT
    // Compact screens keep the resource's line breaks; every other width class turns each newline
    // into a space.
    val lastUpdateText = if (isCompactScreen) {
        stringResource(
            R.string.information_about_last_forecast_update,
            formatUpdateTime(time)
        )
    } else stringResource(
        R.string.information_about_last_forecast_update,
        formatUpdateTime(time)
    ).replace("\n", " ")

    val colorScheme = MaterialTheme.colors
    // The caption text is drawn in the derived scheme's secondary colour, the appended literal in
    // its primary colour.
    val sgColorScheme = selectColorScheme(colorScheme)
    val typography = MaterialTheme.typography
    val annotatedString = buildAnnotatedString {
        append(lastUpdateText)
        // Only the appended literal gets this span; the update text before it keeps the caption
        // style and secondary colour, while the literal takes its font size from body2.
        withStyle(
            SpanStyle(
                color = sgColorScheme.primary,
                fontSize = typography.body2.fontSize,
                fontWeight = FontWeight.Bold,
                fontStyle = FontStyle.Italic,
            )
        ) {
            append("Nimbusly")
        }
    }
    Text(
        modifier = modifier.padding(Dimens.Spacing.extraLarge),
        text = annotatedString,
        color = sgColorScheme.secondary,
        textAlign = TextAlign.Center,
        style = typography.caption,
    )
}
