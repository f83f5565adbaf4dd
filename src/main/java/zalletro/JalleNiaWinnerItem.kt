package zalletro

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.model.Winner

/** A row of the winners gallery: the winner's card, opening the winner's details when tapped. */
@Composable
fun JalleNiaWinnerItem(winner: Winner?, onClick: () -> Unit) {
    if (winner == null) return
    Box(modifier = Modifier.clickable(onClick = onClick)) {
        WinnerCard(winner)
    }
}
