/*
 * Wraps the Material Switch in theme colors and symmetric padding, and builds a labelled toggle on
 * top of it. CheckboxWithLabel chooses its layout from the label text. The checked state belongs
 * to the caller, who must feed the value from onCheckedChange back into checked for the switch to
 * move.
 */
package app.tabs

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The thumb is primary in both states and only the track changes: secondary at full alpha when
 * checked, primary at 30% alpha when unchecked. A horizontalPadding of 8f gives 8.dp on each side.
 */
@Composable
fun Switch(
    checked:Boolean = false,
    horizontalPadding: Float = 0f,
    onCheckedChange: (Boolean) -> Unit,
) {
    Switch(
        modifier= Modifier
            .padding(start = horizontalPadding.dp, end = horizontalPadding.dp),
        checked =  checked,
        onCheckedChange =  onCheckedChange,
        enabled =  true,
        colors =  SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colors.primary,
            checkedTrackColor = MaterialTheme.colors.secondary,
            checkedTrackAlpha = 1f,
            uncheckedThumbColor = MaterialTheme.colors.primary,
            uncheckedTrackColor = MaterialTheme.colors.primary,
            uncheckedTrackAlpha = 0.3f,
        )
    )
}

@Composable
fun CheckboxWithLabel(
    text: String = "",
    checked:Boolean = false,
    horizontalPadding: Float = 0f,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Whitespace-only text counts as blank, so it also renders the bare switch.
    if (text.isNotBlank()) {
        Row(
            modifier = Modifier
                .padding(horizontal = horizontalPadding.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f gives the label all the width the switch leaves, which pushes the switch
            // to the row's end.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colors.onSurface,
                style = MaterialTheme.typography.body1,
            )
            // Padding is 0 here because the row already applies it.
            Switch(
                checked = checked,
                horizontalPadding = 0f,
                onCheckedChange = { onCheckedChange(it) }
            )
        }
    } else {
        Switch(
            checked = checked,
            horizontalPadding = horizontalPadding,
            onCheckedChange = { onCheckedChange(it) }
        )
    }
}
