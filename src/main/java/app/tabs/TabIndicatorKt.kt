/*
 * Draws one decorative indicator icon with no content description, highlighted when selected and a
 * small ellipse otherwise, each with 6dp padding and a theme tint for its state.
 */
package app.tabs

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.appColors
import dk.tallazo.android.stormgeo.R

@Composable
fun DrawIndicator(
    selected: Boolean,
    isOval: Boolean = false
) {
    // Selected icons fix only the height at 9dp, leaving the width to Icon's own sizing of the
    // chosen drawable, while unselected icons are forced to a 9dp square.
    if (selected) Icon(
        painter = painterResource(
            id = if (isOval) R.drawable.ic_oval_rectangle_indicator else
                R.drawable.ic_ellipse_indicator
        ),
        contentDescription = null,
        modifier = Modifier
            .padding(6.dp)
            .height(9.dp),
        tint = MaterialTheme.colors.appColors().activeIndicator
    )
    else Icon(
        painter = painterResource(id = R.drawable.ic_ellipse_indicator),
        contentDescription = null,
        modifier = Modifier
            .padding(6.dp)
            .size(9.dp),
        tint = MaterialTheme.colors.appColors().inactiveIndicator
    )
}
