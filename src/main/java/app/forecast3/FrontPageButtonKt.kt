/*
 * Draws a Material Button with fixed content, letting callers set only its modifier and click
 * handler.
 */
package app.forecast3

import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
internal fun FrontPageButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Button(
        modifier = modifier,
        onClick = onClick,
        content = FrontPageButtonComposables.buttonContent
    )
}
