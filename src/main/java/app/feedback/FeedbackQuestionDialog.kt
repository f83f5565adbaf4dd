/*
 * Shows a feedback question dialog with a positive action button and an underlined negative text
 * link. Both choices go through one onAction callback: the button reports true, while tapping the
 * link or dismissing the dialog reports false. The default texts come from string resources. The
 * dialog's own button slot is left empty, so all controls sit inside the centered text column.
 */
package app.feedback

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.tabs.ActionButton
import app.ui.theme.Dimens
import dk.tallazo.android.stormgeo.R

@Composable
fun show(
    title: String = stringResource(R.string.vertical_table_design_feedback_question_dialog_title),
    subtitle: String = stringResource(R.string.vertical_table_design_feedback_question_dialog_subtitle),
    positiveButtonTitle: String = stringResource(R.string.vertical_table_design_feedback_question_positive_button_title),
    negativeButtonTitle: String = stringResource(R.string.vertical_table_design_feedback_question_negative_button_title),
    onAction: (Boolean) -> Unit,
) {
    // Remembered per onAction, so the same callback objects are passed on recomposition until the
    // caller supplies a different lambda.
    val onNegative = remember(onAction) { FalseActionCallback(onAction) }
    val onPositive = remember(onAction) { TrueActionCallback(onAction) }
    // Dismissing by tapping outside or pressing back counts as a negative answer, the same as
    // tapping the link.
    AlertDialog(
        onDismissRequest = onNegative,
        buttons = {},
        backgroundColor = MaterialTheme.colors.surface,
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Empty 1dp spacer text
                Text(text = "", modifier = Modifier.height(1.dp))
                // Title and subtitle are centered and use onSurface to contrast with the surface
                // background.
                Text(
                    text = title,
                    modifier = Modifier.padding(top = Dimens.Spacing.extraLarge.dp),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.h4,
                )
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(
                        top = Dimens.Spacing.large.dp,
                        bottom = Dimens.Spacing.large.dp,
                    ),
                    color = MaterialTheme.colors.onSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1,
                )
                // The positive choice uses the shared ActionButton; its padding puts xLarge space
                // above it and extraLarge space below it, before the negative link.
                ActionButton(
                    text = positiveButtonTitle,
                    modifier = Modifier.padding(
                        top = Dimens.Spacing.xLarge.dp,
                        bottom = Dimens.Spacing.extraLarge.dp,
                    ),
                    onClick = onPositive
                )
                // clickable is applied before padding, so the bottom padding lies inside the tap
                // target.
                Text(
                    text = negativeButtonTitle,
                    modifier = Modifier
                        .clickable(onClick = onNegative)
                        .padding(bottom = Dimens.Spacing.extraLarge.dp),
                    color = MaterialTheme.colors.onBackground,
                    textDecoration = TextDecoration.Underline,
                    style = MaterialTheme.typography.body1,
                )
                // A matching 1dp empty text closes the column, mirroring the one at the top.
                Text(text = "", modifier = Modifier.height(1.dp))
            }
        }
    )
}
