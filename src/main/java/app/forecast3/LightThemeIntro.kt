/*
 * Shows an intro inside a vertically scrollable surface and hands the illustration, header, texts
 * and button label to OptionRowContent. The illustration, header and button label default to
 * resources. Description and summary default to empty, and the click does nothing unless
 * handleClick is given.
 */
package app.forecast3

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.theme.Dimens
import dk.tallazo.android.stormgeo.R

@Composable
fun LightThemeIntro(
    illustration: Painter? = painterResource(dk.tallazo.android.stormgeo.feature_frontpage.R.drawable.ic_inne_bok_hund),
    header: String = stringResource(R.string.light_theme_introduction_header),
    description: String = "",
    summary: String = "",
    actionText: String = stringResource(R.string.light_theme_introduction_button_title),
    handleClick: () -> Unit = EmptyClickAction
) {
    // All three checks are always evaluated (non-short-circuit or)
    val layoutFlag = a0.a_2.Q() or a0.a_2.T() or a0.a_2.P()
    // remember keeps the scroll position across recompositions. Because the scroll is set on the
    // Surface, the whole intro scrolls when its content is taller than the space it is given.
    val scrollState = rememberScrollState()
    Surface(modifier = Modifier.verticalScroll(scrollState)) {
        ConstraintLayout(
            modifier = Modifier
                .padding(
                    horizontal = Dimens.Spacing.medium
                )
        ) {
            // isCompact is true when any of the three a0.a_2 checks returns true. The summary text
            // is passed as subtitle.
            OptionRowContent(
                illustration = illustration,
                title = header,
                isCompact = layoutFlag,
                description = description,
                subtitle = summary,
                buttonLabel = actionText,
                onClick = handleClick
            )
        }
    }
}
