/*
 * Builds a transparent, flat app bar whose content is one full-width Box holding three
 * independently aligned layers: a leading element at the start, an optional centred title and the
 * caller's actions at the end. The leading element is chosen in order: a text button when
 * navigationClick is set, otherwise an icon when a resource id is set, otherwise nothing. Because
 * the layers share one Box, they can overlap when the title is long.
 */
package app.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar as MaterialTopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * App bar with a navigation button (or an icon) at the start, a centred title
 * and the given actions at the end.
 */
@Composable
fun TopAppBar(
    title : String? = null,
    subtitle : String? = null,
    label : String? = null,
    navigationClick : (() -> Unit) ? = null,
    content : @Composable RowScope.() -> Unit = {},
    icon : Int? = null
) {

    // A transparent background and zero elevation mean the bar draws no fill and no shadow.
    MaterialTopAppBar(
        backgroundColor = Color.Transparent,
        contentColor = MaterialTheme.colors.onBackground,
        elevation = 0.dp
    ) {

        Box(
            modifier = Modifier.fillMaxWidth()
        ) {

            // A click handler takes precedence, so icon is ignored whenever navigationClick is
            // non-null.
            navigationClick?.let {
                TextButton(
                    onClick = it,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .semantics { },
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colors.onBackground
                    )
                ) {
                    // A null label is passed as an empty string, while subtitle is passed as it
                    // is, including null.
                    ActionTextButtonContent(
                        text = label.orEmpty(),
                        subtitle = subtitle
                    )
                }
            } ?: icon?.let {
                // The icon has no align modifier, so it sits at the Box's default top-start
                // position and carries no accessibility description.
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    tint = MaterialTheme.colors.onBackground
                )
            }

            title?.let {
                Text(
                    text = it,
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.h6
                )
            }

            Row(
                modifier = Modifier.align(Alignment.CenterEnd)
            ) {
                content()
            }

        }

    }

}
