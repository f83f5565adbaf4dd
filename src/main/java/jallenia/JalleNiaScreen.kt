/*
 * Draws the photo-contest section: a ConstraintLayout whose height follows its width through
 * MEDIA_CARD_RATIO, holding a caption, the contest theme, the deadline and a primary button. All
 * four are placed by fractional guidelines, so the layout scales with width. Theme and deadline
 * are read from viewState on each composition, and the button either starts submission or requests
 * login.
 */
package jallenia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavHostController
import app.tabs.ActionButton as AppButton
import dk.tallazo.android.stormgeo.R
import app.media3.MediaViewState
import app.media3.ScreenEvent
import app.ui.theme.ButtonStyles
import app.ui.theme.appColors
import app.ui.theme.sectionBackground
import app.media.formatZonedTime as formatDate

/**
 * Calling JalleNiaScreen(...) goes through this invoke operator, which only forwards its three
 * arguments to showJalleNia.
 */
object JalleNiaScreen {
    /** The contest section, as the compact screen calls it. */
    @Composable
    operator fun invoke(
        viewState: MediaViewState,
        composeNavController: NavHostController,
        actioner: (ScreenEvent) -> Unit
    ) = showJalleNia(viewState, composeNavController, actioner)

@Composable
fun showJalleNia(
    viewState: MediaViewState,
    composeNavController: NavHostController,
    actioner: (ScreenEvent) -> Unit
) {
    Box(modifier = Modifier.background(MaterialTheme.colors.appColors.sectionBackground)) {
        // The guidelines are fractions of the section's height, so the section has the shape of a
        // media card (ThemedSurface's) rather than the height of its texts.
        ConstraintLayout(modifier = Modifier.fillMaxWidth().aspectRatio(MEDIA_CARD_RATIO)) {
            // There is one reference per child, and each constrainAs below claims exactly one of
            // them.
            val (title, themeName, deadline, button) = createRefs()
            // Guidelines are fractions of the section's height and width
            val titleTop = createGuidelineFromTop(0.1639f)
            val startGuideline = createGuidelineFromStart(0.1023f)
            // A start at 0.1023 and an end at 0.8977 leave equal side margins: on a 360 dp wide
            // section both are about 36.8 dp.
            val endGuideline = createGuidelineFromStart(0.8977f)
            Text(
                text = stringResource(id = R.string.current_photo_competition_section_theme_title),
                style = MaterialTheme.typography.caption,
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(titleTop)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Start,
            )

            // At 0.2622 the theme sits below the caption; with MEDIA_CARD_RATIO a 360 dp wide
            // section is about 230.5 dp tall, so this is roughly 60.4 dp down.
            val themeTop = createGuidelineFromTop(0.2622f)
            // maxLines caps the theme at two lines and the deadline below at one, so long text is
            // cut off rather than growing the element further.
            Text(
                text = viewState.jalleNia?.theme?.description ?: "",
                style = MaterialTheme.typography.h3,
                modifier = Modifier.constrainAs(themeName) {
                    top.linkTo(themeTop)
                    start.linkTo(title.start)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Start,
                maxLines = 2,
            )

            val deadlineTop = createGuidelineFromTop(0.418f)
            Text(
                text = viewState.jalleNia?.deadline?.let {
                    stringResource(
                        id = R.string.current_photo_competition_section_deadline_text,
                        formatDate(it)
                    )
                } ?: "",
                style = MaterialTheme.typography.body1,
                modifier = Modifier.constrainAs(deadline) {
                    top.linkTo(deadlineTop)
                    start.linkTo(title.start)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Start,
                maxLines = 1,
            )

            // 0.8361 is 1 minus 0.1639, so the button's bottom edge sits as far above the
            // section's bottom as the caption's top sits below its top.
            val buttonBottom = createGuidelineFromTop(0.8361f)
            AppButton(
                modifier = Modifier.constrainAs(button) {
                    bottom.linkTo(buttonBottom)
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                    width = Dimension.fillToConstraints
                },
                text = stringResource(id = R.string.photo_competition_logged_button),
                style = ButtonStyles.primary,
                onClick = {
                    if (viewState.hasUserProfileName()) {
                        actioner(ScreenEvent.Start)
                        composeNavController.navigate("photo_submission")
                    } else {
                        actioner(ScreenEvent.RequestLogin(null))
                    }
                }
            )
        }
    }
}
}

/** Width to height of a media card (ThemedSurface's 0.64 of its width). */
const val MEDIA_CARD_RATIO = 1f / 0.64041996f
