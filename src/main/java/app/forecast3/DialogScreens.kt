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

/**
 * Fixed-height gap for Column layouts. It adds no width.
 */
@Composable
fun VerticalSpace(height: Dp) {
    Spacer(
        modifier = Modifier.height(height)
    )
}

/**
 * Full-width dialog: title, description, then two buttons side by side. Primary fills the
 * backgrounds and secondary colors the text, except in the second button, which swaps them.
 */
@Composable
fun TwoOptionDialog(
    title: String,
    description: String,
    firstOptionText: String,
    secondOptionText: String,
    onFirstOptionClick: () -> Unit,
    onSecondOptionClick: () -> Unit
) {
    val primaryColor = selectColorScheme(MaterialTheme.colors).primaryColor
    val secondaryColor = selectColorScheme(MaterialTheme.colors).secondaryColor

    // Background comes before padding, so the fill also covers the padded margin.
    Column(
        modifier = Modifier
            .background(primaryColor)
            .padding(Spacing.large)
            .fillMaxWidth()
    ) {
        Text(
            text = title,
            color = secondaryColor,
            style = MaterialTheme.typography.h
        )

        VerticalSpace(Spacing.large)

        Text(
            text = description,
            color = secondaryColor,
            style = MaterialTheme.typography.j
        )

        VerticalSpace(Spacing.extraLarge)

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.l
        ) {
            // Only this button sets a border, Spacing.small wide in the secondary color. The other
            // keeps OutlinedButton's default border.
            OutlinedButton(
                onClick = onFirstOptionClick,
                border = BorderStroke(Spacing.small, secondaryColor),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = primaryColor
                )
            ) {
                Text(
                    text = firstOptionText,
                    color = secondaryColor,
                    style = MaterialTheme.typography.k
                )
            }

            Spacer(
                modifier = Modifier.width(Spacing.medium)
            )

            // Uses inverted colors, with a secondary background and primary text.
            OutlinedButton(
                onClick = onSecondOptionClick,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = secondaryColor
                )
            ) {
                Text(
                    text = secondOptionText,
                    color = primaryColor,
                    style = MaterialTheme.typography.k
                )
            }
        }
    }
}
