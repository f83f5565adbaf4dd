/*
 * Shows one photo's details as a vertically scrolling ConstraintLayout: the image, then a quoted
 * title, an author line and a location line, each linked below the one before. PhotoDetailsScreen
 * sets the shared toolbar title from the photo date and then hands everything to
 * PhotoDetailsSection with no analytics screen and empty callbacks. PhotoDetailsSection reports
 * its analytics screen once through actioner and turns horizontal drags into SwipeDirection values
 * for the caller. A blank title or author is replaced by a padded Spacer, so the next row still
 * has an anchor to link to.
 */
package zalletro

import app.media3.ScreenEvent as UiAction
import app.analytics2.Analytics.ScreenName
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.consumeAllChanges
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.rememberImagePainter
import app.media.formatDate
import dk.tallazo.android.stormgeo.R
import app.image.rememberImageRequestBuilder as rememberImageBuilder
import java.time.LocalDate
import app.model.Exif as ExifInfo
import ui.compose.SwipeDirection
import app.ui.compose.getSwipeDirection
import app.ui.theme.MediaDimens as Dimensions
import app.ui.theme.extendedColors

@Composable
fun PhotoDetailsScreen(
    toolbarTitle: MutableState<String>,
    photoDate: LocalDate,
    photoUrl: String,
    photoTitle: String,
    photoAuthor: String,
    photoLocation: String,
    exifInfo: ExifInfo?,
) {
    val context = LocalContext.current
    // Keyed on Unit, so this writes the toolbar title once, when the screen enters composition,
    // with a date formatted without the year; recompositions with another photoDate do not run it
    // again.
    LaunchedEffect(Unit) { toolbarTitle.value = photoDate.formatDate(context, withYear = false) }
    // Because analyticsScreen is null here, the tracking effect in PhotoDetailsSection sends
    // nothing, and the empty lambdas drop any actions or swipes.
    PhotoDetailsSection(
        photoUrl = photoUrl,
        photoTitle = photoTitle,
        photoAuthor = photoAuthor,
        photoLocation = photoLocation,
        exifInfo = exifInfo,
        analyticsScreen = null,
        actioner = {},
        onHorizontalSwipe = {
        }
    )
}

@Composable
fun PhotoDetailsSection(
    photoUrl: String,
    photoTitle: String,
    photoAuthor: String,
    photoLocation: String,
    exifInfo: ExifInfo?,
    analyticsScreen: ScreenName? = null,
    actioner: (UiAction) -> Unit,
    onHorizontalSwipe: (SwipeDirection) -> Unit
) {
    // Runs once on entering composition, so a screen is tracked at most once per composition, and
    // only when analyticsScreen is non-null.
    LaunchedEffect(Unit) {
        analyticsScreen?.let { actioner(UiAction.TrackAnalyticsScreen(it)) }
    }

    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .pointerInput(Unit) {
                // The drag lambda runs for each movement, not once per gesture. Every change is
                // consumed so other pointer handlers do not also act on the horizontal drag.
                detectHorizontalDragGestures { change, dragAmount ->
                    change.consumeAllChanges()
                    // The callback fires only for movements where getSwipeDirection returns a
                    // non-null direction, so it can fire several times during a single drag.
                    getSwipeDirection(change, dragAmount)?.let { onHorizontalSwipe(it) }
                }
            }
    ) {
        // Four references from one createRefs call, one per row; title and author must always be
        // constrained, because the rows below link to their bottoms.
        val (image, title, author, location) = createRefs()

        // The rotation comes from the EXIF orientation and falls back to 0 when exifInfo or its
        // orientation is null.
        Image(
            painter = rememberImagePainter(
                data = photoUrl,
                builder = rememberImageBuilder(rotation = exifInfo?.orientation ?: 0)
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .size(200.dp, 200.dp)
                .constrainAs(image) {
                    // Linking all four edges to the parent centres the image between them.
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            contentScale = ContentScale.Crop
        )

        if (photoTitle.isNotBlank()) {
            // The title is wrapped in double quotes, so a title of Sunset is shown as "Sunset".
            Text(
                text = "\"%s\"".format(photoTitle),
                modifier = Modifier
                    .padding(Dimensions.Spacing.screenPadding)
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(image.bottom)
                    },
                color = MaterialTheme.colors.extendedColors.textColor,
                style = MaterialTheme.typography.body2
            )
        }
        else {
            // Padding alone gives this empty Spacer its height. It keeps the title reference
            // placed under the image, so the author row's top link still resolves.
            Spacer(
                modifier = Modifier
                    .padding(Dimensions.Spacing.screenPadding)
                    .constrainAs(title) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(image.bottom)
                    }
            )
        }

        // The author name is put into the string resource as its format argument.
        if (photoAuthor.isNotBlank()) {
            Text(
                text = stringResource(R.string.photo_competition_details_photo_text, photoAuthor),
                modifier = Modifier
                    .padding(Dimensions.Spacing.screenPadding)
                    .constrainAs(author) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(title.bottom)
                    },
                color = MaterialTheme.colors.extendedColors.textColor,
                style = MaterialTheme.typography.body2
            )
        }
        else {
            // This fills the author slot for the same reason as the title Spacer, because the
            // location row links to author.bottom.
            Spacer(
                modifier = Modifier
                    .padding(Dimensions.Spacing.screenPadding)
                    .constrainAs(author) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(title.bottom)
                    }
            )
        }

        // Unlike title and author, a blank location has no placeholder, since no later row links
        // to it.
        if (photoLocation.isNotBlank()) {
            Text(
                text = stringResource(R.string.photo_competition_details_location_text, photoLocation),
                modifier = Modifier
                    .alpha(if (photoLocation.isNotBlank()) 1f else 0f)
                    .padding(Dimensions.Spacing.screenPadding)
                    .constrainAs(location) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(author.bottom)
                    },
                color = MaterialTheme.colors.extendedColors.textColor,
                style = MaterialTheme.typography.body2
            )
        }
    }
}
