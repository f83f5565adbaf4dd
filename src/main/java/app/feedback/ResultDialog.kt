/*
 * Shows the feedback result dialog by passing Alignment.End to FullscreenDialog and placing a
 * ConstraintLayout inside it, whose children all come from ResultDialogContent. Every label
 * defaults to a string resource, so a caller must pass only onButtonAction and can override any
 * text it needs. onButtonAction gets true from the positive button and false from the negative
 * one.
 */
package app.feedback

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import app.tabs.FullscreenDialog
import dk.tallazo.android.stormgeo.R
import y.d1_2

@Composable
fun ResultDialog(
    title: String = stringResource(R.string.vertical_table_design_force_feedback_result_dialog_title),
    subtitle: String = stringResource(R.string.vertical_table_design_force_feedback_result_dialog_subtitle),
    text: String = stringResource(R.string.vertical_table_design_force_feedback_result_dialog_text),
    positiveButton: String = stringResource(R.string.vertical_table_design_force_feedback_result_dialog_positive_button),
    negativeButton: String = stringResource(R.string.vertical_table_design_force_feedback_result_dialog_negative_button),
    onButtonAction: (Boolean) -> Unit
) {
    FullscreenDialog(
        alignment = Alignment.End
    ) {
        // ResultDialogContent is an extension on ConstraintLayoutScope, so it can only be called
        // inside this layout, where it creates its own refs.
        ConstraintLayout(
            modifier = d1_2.i(Modifier)
        ) {
            ResultDialogContent(
                title = title,
                subtitle = subtitle,
                text = text,
                positiveButton = positiveButton,
                onButtonAction = onButtonAction,
                negativeButton = negativeButton
            )
        }
    }
}
