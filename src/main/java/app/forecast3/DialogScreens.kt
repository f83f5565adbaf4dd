/*
 * Provides a fixed-height spacer and a full-width dialog panel that shows a title, a description
 * and two side-by-side buttons, each wired straight to a callback supplied by the caller. The
 * dialog reads its two colors from the scheme returned by selectColorScheme and uses them in both
 * roles. The second button is drawn with background and text colors swapped relative to the rest
 * of the panel.
 */
package app.forecast3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.ui.theme.Dimens.Spacing
import app.ui.theme.selectColorScheme
import androidx.compose.ui.unit.dp
import app.ui.theme.selectColorScheme

/**
 * Sets only a height, so inside a Column it adds a vertical gap of exactly that size and claims no
 * width of its own.
 */
@Composable
fun VerticalSpace(height: Dp) {
    Spacer(
        modifier = Modifier.height(height)
    )
}

@Composable
fun TwoOptionDialog(
    title: String,
    description: String,
    firstOptionText: String,
    secondOptionText: String,
    onFirstOptionClick: () -> Unit,
    onSecondOptionClick: () -> Unit
) {
    // Both colors are looked up on every recomposition. The panel background and the first button
    // share primaryColor, while every text and the first button's border use secondaryColor.
    val primaryColor = MaterialTheme.colors.selectColorScheme().surveyBackground
    val secondaryColor = MaterialTheme.colors.selectColorScheme().surveyTextColor

    // Background is applied before padding, so the padded margin around the content is filled with
    // primaryColor too.
    Column(
        modifier = Modifier
            .background(primaryColor)
            .padding(Spacing.large.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = title,
            color = secondaryColor,
            style = MaterialTheme.typography.subtitle2
        )

        VerticalSpace(Spacing.large.dp)

        Text(
            text = description,
            color = secondaryColor,
            style = MaterialTheme.typography.body2
        )

        VerticalSpace(Spacing.extraLarge.dp)

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) {
            OutlinedButton(
                onClick = onFirstOptionClick,
                border = BorderStroke(Spacing.small.dp, secondaryColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = primaryColor
                )
            ) {
                Text(
                    text = firstOptionText,
                    color = secondaryColor,
                    style = MaterialTheme.typography.button
                )
            }

            Spacer(
                modifier = Modifier.width(Spacing.medium.dp)
            )

            // No border is given here, unlike the first button; its background takes
            // secondaryColor and its label primaryColor, inverting the pair.
            OutlinedButton(
                onClick = onSecondOptionClick,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = secondaryColor
                )
            ) {
                Text(
                    text = secondOptionText,
                    color = primaryColor,
                    style = MaterialTheme.typography.button
                )
            }
        }
    }
}
