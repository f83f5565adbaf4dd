/*
 * Composable text line for a winner card, built from a flag and a winner and then invoked with no
 * arguments. When isPreviousWinner is true it shows a localised string resource filled in with the
 * author's name. Otherwise it shows the winner's date, formatted by the app's date formatter with
 * the current Context, in body2 style and onSurface colour.
 */
package zalletro

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.R
import app.model.Winner
import app.ui.theme.Spacing
import app.media.formatDate as toDisplayString

internal class WinnerCardTextContent(
		private val isPreviousWinner : Boolean,
		private val winner : Winner
	) {
		@Composable
		operator fun invoke() {
			val text = if (isPreviousWinner)
				stringResource(
					R.string.photo_competition_previous_winner_text,
					winner.author
				)
			else
				winner.date.toDisplayString(LocalContext.current)

			Text(
				text = text,
				color = MaterialTheme.colors.onSurface,
				style = MaterialTheme.typography.body2,
				modifier = Modifier
					.fillMaxWidth()
					.padding(Spacing.medium)
			)
		}
	}
