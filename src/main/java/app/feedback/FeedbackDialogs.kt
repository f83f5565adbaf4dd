/*
 * Shows a fullscreen feedback form with a five-star rating bar and a free-text field, and passes
 * both values to the caller's callback when the action button is pressed. feedbackDialog owns the
 * rating and text state and passes the rating state into ratingBar, which writes to it when a star
 * is tapped. Nothing is reported while the user types or taps stars. The callback receives the
 * current text and a rating from 0, meaning no star was chosen, up to 5.
 */
package app.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import app.tabs.ActionButton
import app.tabs.FullscreenDialog
import app.ui.theme.Dimens
import androidx.compose.ui.unit.dp
import dk.tallazo.android.stormgeo.R

/**
 * Every text defaults to a string resource read at composition time, so callers can override any
 * of them; only onFeedbackAction has to be supplied.
 */
@Composable
fun feedbackDialog(
    title: String = stringResource(R.string.feedback_dialog_title),
    subtitle: String = stringResource(R.string.feedback_dialog_subtitle),
    text: String = stringResource(R.string.feedback_dialog_text),
    hintText: String = stringResource(R.string.feedback_dialog_hint_text),
    buttonTitle: String = stringResource(R.string.feedback_dialog_button_title),
    onFeedbackAction: (feedback: String, rating: Int) -> Unit,
) {
    FullscreenDialog {
        val scroll = rememberScrollState()

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.Spacing.extraLarge.dp)
                .verticalScroll(scroll),
        ) {
            // Starts at 0, meaning no star chosen, and ratingBar sets it to 1 to 5. Both states
            // are remembered inside this content, so they start fresh whenever it leaves and
            // re-enters the composition.
            val rating = remember { mutableStateOf(0) }
            val feedback = remember { mutableStateOf("") }

            Column {
                Text(title)
                Text(subtitle)
                Text(text)
                ratingBar(rating = rating)
                TextField(
                    value = feedback.value,
                    onValueChange = { feedback.value = it },
                    placeholder = { Text(hintText) }
                )
                // The click lambda is keyed only on onFeedbackAction, yet it still sends the
                // latest input, because it reads the MutableState objects when clicked instead of
                // capturing their values.
                ActionButton(text = buttonTitle, onClick = remember(onFeedbackAction) {
                    {
                        onFeedbackAction.invoke(feedback.value, rating.value)
                    }
                })
            }
        }
    }
}

/**
 * Star i (0-based) is lit when i <= rating - 1, so rating 3 lights stars 0, 1 and 2 and dims 3 and
 * 4, and rating 0 lights none. With the default state the bar works on its own, but the chosen
 * rating then stays inside it.
 */
@Composable
fun ratingBar(
    modifier: Modifier = Modifier,
    rating: MutableState<Int> = remember { mutableStateOf(0) }
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        (0 until 5).forEach { starIndex ->
            val isSelected = starIndex <= rating.value - 1
            // The new checked value is ignored, so tapping an already lit star keeps the rating at
            // that star instead of clearing it; the rating can be changed here but not set back to
            // 0.
            IconToggleButton(
                checked = isSelected,
                // Selecting a star sets the rating to that star's position (1-based)
                onCheckedChange = remember(rating, starIndex) { { _: Boolean -> rating.value = starIndex + 1 } },
                content = {
                    Icon(
                        imageVector = Icons.Filled.Star,
                        contentDescription = null,
                        tint = if (isSelected) {
                            MaterialTheme.colors.primary
                        } else {
                            // Unselected stars use the on-surface color at 30% opacity, so they
                            // look inactive next to the primary-colored selected ones.
                            MaterialTheme.colors.onSurface.copy(alpha = 0.3f)
                        }
                    )
                }
            )
        }
    }
}
