/*
 * Builds the previous-winners section by passing a title, a button label, a navigation click
 * handler, a header card and a winner list into TitledSection. The header shows the first winner.
 * The body shows the last four.
 */
package zalletro

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.media2.TitledSection
import app.model.Winner
import dk.tallazo.android.stormgeo.R

@Composable
fun PreviousWinnersScreen(
    composeNavController: NavHostController,
    lastWinners: List<Winner>
) {
    val titleWinnersSection = stringResource(R.string.previous_photo_competition_winners_section_title)
    val bodyButtonWinnersSection = stringResource(R.string.previous_photo_competition_button_title)
    val onButtonClick: () -> Unit = {
        composeNavController.navigate("previous_photo_competition_winners")
    }

    // On an empty list no card is drawn, so the header slot stays blank.
    val header: @Composable () -> Unit = {
        val lastWinnerListItem = lastWinners.firstOrNull()
        if (lastWinnerListItem != null) {
            WinnerCard(
                lastWinnerListItem,
                composeNavController,
                null,
                true
            )
        }
    }

    // For 10 winners the body shows indices 6–9. With four or fewer, it shows all of them,
    // including the winner already in the header.
    val content: @Composable () -> Unit = {
        WinnersSection(
            lastWinners.takeLast(4),
            composeNavController
        )
    }

    TitledSection(
        titleWinnersSection,
        bodyButtonWinnersSection,
        onButtonClick,
        header,
        content
    )
}
