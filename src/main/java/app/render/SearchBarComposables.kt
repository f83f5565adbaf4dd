/*
 * Draws a single-line search field inside a padded surface with rounded top corners, dimmed
 * through ThemeUtils.alphaFor when disabled. The field keeps no text of its own: it shows whatever
 * searchText the caller passes in. Each edit is handed to SearchQueryChangedAction along with the
 * current text and actioner, so the field only changes if the caller feeds a new searchText back.
 * The Done key just clears focus, and the trailing ClearSearchButton gets the same actioner as its
 * click handler.
 */
package app.render

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.input.ImeAction
import app.locations.mvi.LocationAction
import app.render.SearchDimens.Spacing

@Composable
fun SearchBar(
    searchText: String,
    actioner: (LocationAction) -> Unit,
    enabled: Boolean = true
) {
    // Read during composition so the Done keyboard action can later drop focus, which also hides
    // the soft keyboard.
    val focusManager = LocalFocusManager.current
    // Remembered so one shape instance survives recomposition and is shared by Surface and
    // TextField, keeping their corners matched.
    val shape = remember { RoundedCornerShape(topStart = Spacing.small, topEnd = Spacing.small) }
    Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Spacing.large)
                .alpha(ThemeUtils.alphaFor(enabled)),
            shape = shape
    ) {
        // onValueChange is rebuilt only when searchText or actioner changes, and it drops
        // callbacks whose text equals the current value. For example, moving the cursor inside
        // "rain" reports "rain" again and nothing is sent.
        TextField(
                value = searchText,
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics { testTag = "search_field" },
                colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = ThemeUtils.extendedColors(MaterialTheme.colors).searchBackground,
                        focusedIndicatorColor = MaterialTheme.colors.onBackground,
                        textColor = ThemeUtils.extendedColors(MaterialTheme.colors).searchText,
                        cursorColor = ThemeUtils.extendedColors(MaterialTheme.colors).searchCursor
                ),
                textStyle = MaterialTheme.typography.body1,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                onValueChange = remember(searchText, actioner) {
                    { query: String ->
                        if (query != searchText) SearchQueryChangedAction(searchText, actioner)(query)
                    }
                },
                enabled = enabled,
                placeholder = { SearchComposables.searchPlaceholderLambda() },
                leadingIcon = { SearchComposables.searchIconLambda() },
                trailingIcon = {
                    ClearSearchButton(
                            query = searchText,
                            onClick = actioner
                    )
                },
                singleLine = true,
                shape = shape
                )
    }
}
