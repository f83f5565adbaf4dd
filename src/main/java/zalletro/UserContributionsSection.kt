/*
 * Composable screen that lists user-submitted photos from a paged source and overlays a detail
 * view when one is selected. A single nullable photo state drives the screen. Null shows only the
 * list. Non-null shows the details surface, switches the toolbar title to the photo's date and
 * makes back close the photo. A separate page index tracks the position in the paged list, so
 * swipes in the details can step to the neighbouring photos.
 */
package zalletro

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.paging.items
import dk.tallazo.android.stormgeo.R
import app.analytics2.Analytics
import app.feedback.BackHandler
import app.media.CompetitionRoute
import app.media3.MediaViewState
import app.media3.ScreenEvent
import app.model.UserImage
import app.tabs.TopAppBar
import app.ui.theme.MediaDimens as Dimens
import app.wiring.JalleNiaUserImagesPagingSource
import app.media.formatDate as stringOrElse
import androidx.navigation.NavController
import androidx.compose.material.MaterialTheme
import app.render.a
import zalletro.PhotoWinnerFallbackSingletons.fallbackItemOneContent
import zalletro.PhotoWinnerFallbackSingletons.fallbackItemTwoContent
import kotlinx.coroutines.flow.Flow
import no.tv2.android.lib.commontoolkit.extensions.debounce
import ui.compose.SwipeDirection

@Composable
fun UserContributionsSection(
    viewState: MediaViewState,
    toolbarTitle: MutableState<String>,
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    userImagesPagingSource: JalleNiaUserImagesPagingSource,
    actioner: (ScreenEvent) -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Null means no photo is open. This state is shared with list items, the swipe handler, the
    // title and the back handler.
    val photoDetailsState = remember { mutableStateOf<UserImage?>(null) }

    // Closes the opened photo first, otherwise leaves the screen.
    val goBackToUserContributions: () -> Unit = remember {
        {
            if (photoDetailsState.value == null) {
                navController?.navigateUp()
            } else {
                photoDetailsState.value = null
            }
        }
    }

    BackHandler(enabled = true, onBackPressed = goBackToUserContributions)
    // Keyed on the selected photo, so the screen event is sent again each time a photo is opened,
    // swiped to or closed.
    LaunchedEffect(photoDetailsState.value) {
        actioner(ScreenEvent.TrackAnalyticsScreen(CompetitionRoute.UserContributionsRoute.screen))
    }
    // Runs once on first composition and sets the shared title, which the toolbar shows whenever
    // no dated photo is open.
    LaunchedEffect(Unit) {
        toolbarTitle.value = context.getString(R.string.photo_competition_user_contributions_title)
    }

    // remember keeps one Pager across recompositions, so paging is not restarted; loading begins
    // at key 0 with pages of 20.
    val userImagesFlow: Flow<PagingData<UserImage>> = remember {
        Pager(PagingConfig(pageSize = 20), initialKey = 0) {
            userImagesPagingSource
        }
    }.flow
    val userImages = userImagesFlow.collectAsLazyPagingItems()

    // Position of the open photo in the paged list, written by list items and read and stepped by
    // the swipe handler.
    val pageIndex = remember { mutableStateOf(0) }
    // Swipes in the photo details move to the neighbouring photo.
    val onSwipe = remember {
        // Swipe events pass through debounce with a 100 ms window on this composition's scope; the
        // lambda's receiver is the swipe direction.
        debounce<SwipeDirection>(coroutineScope, 100L) { val direction = this
            when {
                // LEFT moves forward and RIGHT moves back, clamped to the loaded range, e.g. with
                // 5 items at index 4 a LEFT swipe leaves the index at 4.
                direction == SwipeDirection.LEFT && pageIndex.value < userImages.itemCount - 1 -> pageIndex.value += 1
                direction == SwipeDirection.RIGHT && pageIndex.value > 0 -> pageIndex.value -= 1
            }
            // The photo is reassigned even when the index did not move; reading through
            // LazyPagingItems also lets paging load more near the end.
            photoDetailsState.value = userImages[pageIndex.value]
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Shows the open photo's registration date, formatted; falls back to the shared title when
        // no photo is open or it has no date.
        TopAppBar(
            title = photoDetailsState.value?.registered?.toLocalDate()?.stringOrElse(context) ?: toolbarTitle.value,
            iconContentDescription = stringResource(id = R.string.toolbar_back_icon_text),
            contentDescription = stringResource(id = R.string.toolbar_back_icon_description),
            onClick = goBackToUserContributions,
            logoRes = R.drawable.ic_toolbar_logo_black,
        )

        Box {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(Dimens.Spacing.large),
            ) {
                // A placeholder item sits at the top while the first load or a refresh is running.
                if (userImages.loadState.refresh == LoadState.Loading) {
                    item { fallbackItemOneContent() }
                }
                // Each row gets the shared photo and page-index states, so a tap can open that
                // photo and record its position.
                items(count = userImages.itemCount) { index ->
                    PhotoListItem(userImages, photoDetailsState, pageIndex)(this, index, userImages[index])
                }
                // A second placeholder sits at the bottom while the next page is loading.
                if (userImages.loadState.append == LoadState.Loading) {
                    item { fallbackItemTwoContent() }
                }
            }

            // The details surface fills the Box and covers the list, so the list keeps its scroll
            // position underneath.
            if (photoDetailsState.value != null) {
                val photo = photoDetailsState.value
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colors.a(),
                ) {
                    // The author is taken from the viewer's profile name, not from the photo, and
                    // is empty when no profile is loaded.
                    PhotoDetailsSection(
                        photoUrl = photo!!.url,
                        photoTitle = photo.description,
                        photoAuthor = viewState.userProfileData?.name ?: "",
                        photoLocation = photo.place,
                        exifInfo = photo.exif,
                        analyticsScreen = Analytics.ScreenName.MEDIA_COMPETITION_USER_CONTRIBUTIONS_DETAILS,
                        actioner = actioner,
                        onHorizontalSwipe = onSwipe,
                    )
                }
            }
        }
    }
}
