/*
 * Shows a labeled toggle row bound to caller-owned state: the switch reads the MutableState for
 * its position and writes each toggle straight back to it, so the caller sees the change and the
 * row recomposes.
 */
package app.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.theme.Dimens
import androidx.compose.ui.unit.dp

@Composable
fun SwitchSetting(
    value: MutableState<Boolean>,
    title: String,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.body1,
    color: Color = LocalContentColor.current
) {
    // With two children, SpaceBetween keeps the switch at the start and pushes the title to the
    // far end of the full-width row.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Switch(
            checked = value.value,
            onCheckedChange = { value.value = it }
        )

        // The start padding keeps a gap from the switch when a long title fills the row.
        Text(
            modifier = Modifier.padding(start = Dimens.Spacing.mediumLarge.dp),
            text = title,
            color = color,
            style = style
        )
    }
}
