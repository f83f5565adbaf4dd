/*
 * Two transparent top app bars built on Material's TopAppBar. Each has a back button at the start,
 * a title centred across the full width, and a drawable logo at the end. The first bar shows the
 * back button only when it is given a navigation action. The second bar always passes its click,
 * so its back button always shows. Nullable and non-null function types erase to the same JVM
 * type, so the JvmName on the first bar keeps the two overloads from clashing there.
 */
package app.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.TopAppBar as MaterialTopAppBar
import androidx.compose.ui.graphics.Color

/**
 * The media tab's bar: a back button when [navigationAction] is given, the centred [toolbarText]
 * and the [trailingIcon] logo at the end.
 */
@Composable
@JvmName("MediaTopAppBar")
fun TopAppBar(
    toolbarText: String,
    navigationContentDescription: String,
    actionContentDescription: String,
    navigationAction: (() -> Unit)?,
    trailingIcon: Int,
) {
    // A transparent background and zero elevation let the screen behind show through without a
    // shadow.
    MaterialTopAppBar(backgroundColor = Color.Transparent, contentColor = MaterialTheme.colors.onBackground, elevation = 0.dp) {
        // A full-width Box lets each child align on its own, so the title stays centred whether or
        // not the back button is drawn.
        Box(modifier = Modifier.fillMaxWidth()) {
            // With no navigation action, no button is drawn and the start stays empty.
            navigationAction?.let {
                IconButton(onClick = it, modifier = Modifier.align(Alignment.CenterStart)) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = navigationContentDescription)
                }
            }
            // The title is aligned to the Box's centre rather than placed after the button, which
            // keeps it centred on the screen.
            Text(
                text = toolbarText,
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h6
            )
            // The logo is a drawable resource id, padded 16 dp from the end edge. The onBackground
            // tint replaces its own colours.
            Icon(
                painter = painterResource(id = trailingIcon),
                contentDescription = actionContentDescription,
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp),
                tint = MaterialTheme.colors.onBackground
            )
        }
    }
}

/** The same bar with a back button that always shows, as the user's photos draw it. */
@Composable
fun TopAppBar(
    title: String,
    iconContentDescription: String,
    contentDescription: String,
    onClick: () -> Unit,
    logoRes: Int,
) = TopAppBar(
    toolbarText = title,
    navigationContentDescription = iconContentDescription,
    actionContentDescription = contentDescription,
    navigationAction = onClick,
    trailingIcon = logoRes,
)
