/*
 * Renders one weather media asset as a full-size clickable tile, with its image cropped to fill
 * the box, a play-icon badge in the top-end corner and a one-line caption bar along the bottom. A
 * click either navigates straight to the player or, when isForecaster is false, sends a
 * RequestLogin event through actioner that names the video to open after login. The caller
 * supplies the NavController and the event callback, so the composable keeps no state beyond the
 * image painter.
 */
package app.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import app.ui.theme.MediaDimens as Dimens
import app.ui.theme.extendedColors
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.data.model.WeatherAsset
import androidx.compose.material.MaterialTheme
import app.render.a
import app.render.g
import app.render.i
import app.ui.theme.captionBackground
import app.media3.ScreenEvent
import app.media3.MediaAction
import app.player2.PlayerFragmentArgs
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Media item: opens the player when logged in, otherwise asks for a login.
 */
@Composable
fun WeatherAssetItem(
    fragmentNavController: NavController,
	todayAsset: WeatherAsset,
	isForecaster: Boolean = false,
	actioner: (ScreenEvent) -> Unit)
{
    val weatherAsset = todayAsset
    val isLoggedIn = isForecaster
    Box(modifier = Modifier
				.fillMaxSize()
				.clickable
	{

            // isForecaster is the only check made here, and it defaults to false, so a caller that
            // omits it always gets the login request on click.
            if(isLoggedIn)
	{
		 // The asset id reaches the player as PlayerFragmentArgs bundled for this navigation
		 // action, with no NavOptions passed.
		 fragmentNavController.navigate(R.id.action_mediaFragment_to_playerFragment,
            		PlayerFragmentArgs(weatherAsset.assetId).toBundle(), null)

	}else 
	{
		// The same asset id is wrapped as MediaAction.Video, which is passed as the destination to
		// navigate to after login.
		actioner.invoke(ScreenEvent.RequestLogin(destinationToNavigateAfterLogIn = MediaAction.Video(weatherAsset.assetId)))

	}

        })

    {
		// Because image is nullable, the request may carry null data, and no placeholder or error
		// drawable is set.
		val painter = rememberImagePainter(
					ImageRequest.Builder(LocalContext.current)
					.data(data = weatherAsset.image?.src)
					.build()
				)

                // Crop scales the picture to cover the whole box and cuts off any overflow; the
                // image is drawn first, so the two surfaces that follow sit on top of it.
                Image(
                    painter =  painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )

		// The badge is a 40 dp tall surface with 6 dp rounded corners, pinned to the top-end
		// corner, whose content is the shared play-icon composable.
		Surface(
			modifier = Modifier
				.padding(Dimens.Spacing.horizontal)
                		.height(40.dp)
                		.align(Alignment.TopEnd),
                	shape = RoundedCornerShape(6.dp),
                	color = MaterialTheme.colors.a(),
			content = PlayIconPreview.playIconComposable)

                // The caption bar spans the full width at the bottom edge, over the image.
                Surface(modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                    color = MaterialTheme.colors.extendedColors().captionBackground
                )
		{
                    Column(modifier = Modifier.padding(
                        start = Dimens.Spacing.horizontal,
                        top = Dimens.Spacing.vertical,
                        bottom = Dimens.Spacing.vertical
                    )) {
                        // The title and subtitle are joined by one space on a single line, and any
                        // longer text is cut off by maxLines = 1.
                        Text(
                            text = "${weatherAsset.title} ${weatherAsset.subTitle}",
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.colors.g(),
                            maxLines = 1,
                            style = MaterialTheme.typography.i
                        )
                    }
                }
    }
}
