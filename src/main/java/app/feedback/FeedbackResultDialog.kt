/*
 * Shows a centered fullscreen confirmation with a title, a subtitle and one action button. Each
 * text comes from a string resource unless the caller passes its own. A click runs onButtonAction
 * through a ButtonAction wrapper. The wrapper is remembered with the callback as its key, so a new
 * one is created only when a different callback is passed.
 */
package app.feedback

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.tabs.ActionButton
import app.tabs.FullscreenDialog
import app.ui.theme.Dimens
import androidx.compose.ui.unit.dp
import dk.tallazo.android.stormgeo.R

@Composable
fun feedbackResultDialog(
    title: String = stringResource(R.string.vertical_table_design_feedback_result_dialog_title),
    subtitle: String = stringResource(R.string.vertical_table_design_feedback_result_dialog_subtitle),
    buttonTitle: String = stringResource(R.string.vertical_table_design_feedback_result_dialog_button_title),
    onButtonAction: () -> Unit,
) {
    // The horizontal alignment centers each child as a whole, and TextAlign.Center also centers
    // the wrapped lines within each text.
    FullscreenDialog(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            title,
            modifier = Modifier.padding(top = Dimens.Spacing.xxLarge.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h4
        )
        // Vertical gaps between the elements come from each child's own top and bottom padding.
        Text(
            subtitle,
            modifier = Modifier.padding(top = Dimens.Spacing.large.dp, bottom = Dimens.Spacing.large.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        ActionButton(
            text = buttonTitle,
            modifier = Modifier.padding(top = Dimens.Spacing.xLarge.dp, bottom = Dimens.Spacing.extraLarge.dp),
            onClick = remember(onButtonAction) { ButtonAction(onButtonAction) }
        )
    }
}
