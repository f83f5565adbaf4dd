/*
 * Composable card showing a winner's photo, cropped to a fixed 200 dp height, with a text strip
 * laid over it; tapping it can open a photo-details route. WinnerCardConstraints pins the image to
 * the parent's start, top and bottom. WinnerCardDividerConstraints centres the text Surface
 * vertically and aligns its end with the image's end. The text comes from WinnerCardTextContent,
 * which picks author or date text from isPreviousWinner.
 */
package zalletro

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.NavHostController
import app.image.rememberImageRequestBuilder
import app.model.Winner
import app.ui.theme.MediaDimens as Dimens
import app.ui.theme.Spacing
import app.ui.theme.selectColorScheme
import app.ui.theme.cardBackground
import coil.compose.rememberImagePainter
import java.time.format.DateTimeFormatter

	@Composable
	fun WinnerCard(
		winner : Winner,
		navController: NavHostController? = null,
		paddingValues : PaddingValues? = PaddingValues(
			start = Spacing.large,
			top = Spacing.small,
			end = Spacing.large
		),
		isPreviousWinner : Boolean = false
	) {
		ConstraintLayout(
			modifier = Modifier
				.fillMaxSize()
				.heightIn(max = 200.dp)
				.padding(paddingValues ?: PaddingValues())
				.clip(RoundedCornerShape(Dimens.cornerRadius))
				.clickable {
					// Without a NavHostController the card still reacts to clicks, but a click
					// does nothing.
					if (navController != null) {
						val date = winner.date.format(DateTimeFormatter.ISO_LOCAL_DATE)
						val orientation = winner.exif?.orientation
						// Each value is passed through Uri.encode, so characters such as &, = or
						// braces in a title or author cannot split the query or be taken for a
						// later placeholder. Location is always sent empty, and a missing EXIF
						// orientation becomes the text null.
						val route = "photo_details?url={url}&author={author}&location={location}&date={date}&orientation={orientation}&title={title}"
							.replace("{url}", Uri.encode(winner.url))
							.replace("{author}", Uri.encode(winner.author))
							.replace("{title}", Uri.encode(winner.title))
							.replace("{location}", "")
							.replace("{date}", date)
							.replace("{orientation}", orientation.toString())
						navController.navigate(route)
					}
				}
		) {
			val (imageRef, textRef) = createRefs()

			Image(
				painter = rememberImagePainter(
					data = winner.url,
					builder = rememberImageRequestBuilder()
				),
				contentDescription = null,
				modifier = Modifier
					.fillMaxSize()
					.heightIn(min = 200.dp, max = 200.dp)
					.clip(RoundedCornerShape(Dimens.cornerRadius))
					.constrainAs(imageRef, WinnerCardConstraints()),
				contentScale = ContentScale.Crop
			)

			// remember(imageRef) keeps one constraint block per image reference across
			// recompositions instead of building a new one each time.
			Surface(
				modifier = Modifier.constrainAs(
					textRef,
					remember(imageRef) { WinnerCardDividerConstraints(imageRef) }
				),
				color = MaterialTheme.colors.selectColorScheme().cardBackground
			) {
				// Builds the text holder and immediately invokes it as a composable inside the
				// Surface.
				WinnerCardTextContent(isPreviousWinner, winner)()
			}
		}
	}
