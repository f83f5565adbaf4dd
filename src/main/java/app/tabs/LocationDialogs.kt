/*
 * Builds a location-editing sheet: a header row with a decline icon, a centred title and a confirm
 * button, above a single-line text field and a subtitle. showLocationSheet owns the edited name as
 * remembered state. It passes that state to the confirm button and to LocationTextField, where
 * typing and the clear icon write to it. Both buttons report through the same actioner callback as
 * (confirmed, name). Decline always sends the original name. Confirm sends the edited name, or the
 * original one if the edit is blank.
 */
package app.tabs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import app.render.SearchDimens as Dimens
import app.ui.theme.SearchIcons
import app.ui.theme.selectColorScheme
import app.render.a
import app.render.c
import app.render.d
import app.render.f
import app.render.i
import app.render.j
import app.render.accent
import app.render.secondaryText
import app.render.sheetBackground

@Composable
fun showChangeLocationDialog(
    locationName: String,
    newLocationName: MutableState<String>,
    confirmText: String,
    modifier: Modifier = Modifier,
    actioner: (Boolean, String) -> Unit
) {
    // The focus manager is read here during composition because LocalFocusManager.current can only
    // be read from composable code, not from inside the onClick lambda.
    val focusManager = LocalFocusManager.current
    // Focus is cleared before actioner runs, so the text field stops editing first. For example,
    // an entry of "   " is blank, so actioner receives (true, locationName) rather than the
    // spaces.
    TextButton(
        onClick = {
            focusManager.clearFocus()
            // A blank entry keeps the current location name
            actioner(true, if (newLocationName.value.isBlank()) locationName else newLocationName.value)
        },
        modifier = modifier.padding(Dimens.Spacing.mediumLarge)
    ) {
        Text(
            text = confirmText,
            color = MaterialTheme.colors.selectColorScheme().accent,
            style = MaterialTheme.typography.i
        )
    }
}

/**
 * Declining ignores any edit in progress and always hands back the original locationName, with
 * false as the first argument.
 */
@Composable
fun showDeclineLocationDialog(
    locationName: String,
    declineText: String,
    modifier: Modifier = Modifier,
    actioner: (Boolean, String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    IconButton(
        onClick = {
            focusManager.clearFocus()
            actioner(false, locationName)
        },
        modifier = modifier
    ) {
        Icon(
            SearchIcons.close,
            contentDescription = declineText,
            tint = MaterialTheme.colors.c()
        )
    }
}

@Composable
fun showLocationSheet(
    locationName: String,
    subtitle: String,
    confirmText: String,
    declineText: String,
    headerText: String,
    clearIconDescription: String,
    actioner: (Boolean, String) -> Unit
) {
    // The state starts as locationName and is remembered across recompositions. A later change to
    // the locationName parameter does not reset text the user has already edited.
    val newLocationName = remember { mutableStateOf(locationName) }
    Column(modifier = Modifier.fillMaxSize()) {
        Surface(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            color = MaterialTheme.colors.selectColorScheme().sheetBackground
        ) {
            // Children of a Box stack on top of each other, so the three header items are placed
            // by alignment: decline at the start, title in the centre, confirm at the end.
            Box(modifier = Modifier.fillMaxWidth()) {
                showDeclineLocationDialog(
                    locationName = locationName,
                    declineText = declineText,
                    modifier = Modifier.align(Alignment.CenterStart),
                    actioner = actioner
                )
                Text(
                    text = headerText,
                    modifier = Modifier.padding(Dimens.Spacing.mediumLarge).align(Alignment.Center),
                    color = MaterialTheme.colors.c(),
                    style = MaterialTheme.typography.f
                )
                // This receives the shared state object, not a snapshot of its value, so pressing
                // confirm reads whatever text is current at click time.
                showChangeLocationDialog(
                    locationName = locationName,
                    newLocationName = newLocationName,
                    confirmText = confirmText,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    actioner = actioner
                )
            }
        }
        // The field and its subtitle are emitted as separate siblings, so they stack vertically
        // only because this call sits inside the Column.
        LocationTextField(newLocationName, subtitle, clearIconDescription)
    }
}

/**
 * Edits the given state in place and shows the subtitle underneath. The caller must provide a
 * vertical layout, because this emits two unwrapped children.
 */
@Composable
fun LocationTextField(
    newLocationName: MutableState<String>,
    subtitle: String,
    clearIconDescription: String
) {
    // Positional padding is start, top, end, bottom. The field gets medium space at the sides,
    // large space above and small space below, the last keeping it close to the subtitle.
    TextField(
        value = newLocationName.value,
        onValueChange = { newLocationName.value = it },
        modifier = Modifier
            .padding(Dimens.Spacing.medium, Dimens.Spacing.large, Dimens.Spacing.medium, Dimens.Spacing.small)
            .fillMaxWidth(),
        textStyle = MaterialTheme.typography.d,
        trailingIcon = {
            IconButton(onClick = remember(newLocationName) { ClearLocationTextAction(newLocationName) }) {
                // The remember key keeps one ClearLocationTextAction per state object across
                // recompositions. Clearing sets the text to "", and a later confirm then falls
                // back to the original name.
                Icon(Icons.Filled.Clear, contentDescription = clearIconDescription)
            }
        },
        singleLine = true,
        maxLines = 1,
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.c(),
            backgroundColor = MaterialTheme.colors.a(),
            cursorColor = MaterialTheme.colors.selectColorScheme().accent,
            focusedIndicatorColor = MaterialTheme.colors.selectColorScheme().accent
        )
    )
    // The subtitle uses medium padding at both sides, so it lines up with the text field's side
    // padding above it.
    Text(
        text = subtitle,
        modifier = Modifier
            .padding(start = Dimens.Spacing.medium, end = Dimens.Spacing.medium)
            .fillMaxWidth(),
        color = MaterialTheme.colors.selectColorScheme().secondaryText,
        style = MaterialTheme.typography.j
    )
}
