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
import app.ui.theme.Dimens
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.unit.dp
import app.ui.theme.selectColorScheme

@Composable
fun showChangeLocationDialog(
    locationName: String,
    newLocationName: MutableState<String>,
    confirmText: String,
    modifier: Modifier = Modifier,
    actioner: (Boolean, String) -> Unit
) {
    val focusManager = LocalFocusManager.current
    TextButton(
        onClick = {
            focusManager.clearFocus()
            // A blank entry keeps the current location name
            actioner(true, if (newLocationName.value.isBlank()) locationName else newLocationName.value)
        },
        modifier = modifier.padding(Dimens.Spacing.mediumLarge.dp)
    ) {
        Text(
            text = confirmText,
            color = MaterialTheme.colors.selectColorScheme().editLocationVariant,
            style = MaterialTheme.typography.body1
        )
    }
}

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
            Icons.Filled.Close,
            contentDescription = declineText,
            tint = MaterialTheme.colors.onBackground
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
    val newLocationName = remember { mutableStateOf(locationName) }
    Column(modifier = Modifier.fillMaxSize()) {
        Surface(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            color = MaterialTheme.colors.selectColorScheme().surfaceVariant
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                showDeclineLocationDialog(
                    locationName = locationName,
                    declineText = declineText,
                    modifier = Modifier.align(Alignment.CenterStart),
                    actioner = actioner
                )
                Text(
                    text = headerText,
                    modifier = Modifier.padding(Dimens.Spacing.mediumLarge.dp).align(Alignment.Center),
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.h6
                )
                showChangeLocationDialog(
                    locationName = locationName,
                    newLocationName = newLocationName,
                    confirmText = confirmText,
                    modifier = Modifier.align(Alignment.CenterEnd),
                    actioner = actioner
                )
            }
        }
        LocationTextField(newLocationName, subtitle, clearIconDescription)
    }
}

@Composable
fun LocationTextField(
    newLocationName: MutableState<String>,
    subtitle: String,
    clearIconDescription: String
) {
    TextField(
        value = newLocationName.value,
        onValueChange = { newLocationName.value = it },
        modifier = Modifier
            .padding(Dimens.Spacing.medium.dp, Dimens.Spacing.large.dp, Dimens.Spacing.medium.dp, Dimens.Spacing.small.dp)
            .fillMaxWidth(),
        textStyle = MaterialTheme.typography.h4,
        trailingIcon = {
            IconButton(onClick = remember(newLocationName) { ClearLocationTextAction(newLocationName) }) {
                Icon(Icons.Filled.Clear, contentDescription = clearIconDescription)
            }
        },
        singleLine = true,
        maxLines = 1,
        colors = TextFieldDefaults.textFieldColors(
            textColor = MaterialTheme.colors.onBackground,
            backgroundColor = MaterialTheme.colors.background,
            cursorColor = MaterialTheme.colors.selectColorScheme().editLocationVariant,
            focusedIndicatorColor = MaterialTheme.colors.selectColorScheme().editLocationVariant
        )
    )
    Text(
        text = subtitle,
        modifier = Modifier
            .padding(start = Dimens.Spacing.medium.dp, end = Dimens.Spacing.medium.dp)
            .fillMaxWidth(),
        color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
        style = MaterialTheme.typography.body2
    )
}
