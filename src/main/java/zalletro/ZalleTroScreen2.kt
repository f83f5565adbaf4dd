/*
 * Builds the Compose form for submitting a photo to a competition theme. It shows the theme text,
 * then either an upload placeholder or a preview of the picked image, then title and place fields,
 * the signed-in profile card when there is one, a terms checkbox and a submit button. Title, place
 * and terms acceptance live in state held by SubmissionContent, while the picked image and profile
 * come from MediaViewState. Every user action leaves through the single actioner callback as a
 * ScreenEvent, and navigation happens only after a submit.
 */
package zalletro

import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.FloatingActionButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import coil.compose.rememberImagePainter
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import app.tabs.ActionButton
import app.tabs.TabIcon
import app.feedback.ProfileCard as AccountScreenProfileCard
import dk.tallazo.android.stormgeo.R
import app.image.imageRequestOptions as imageRequestBuilder
import kotlinx.coroutines.launch
import app.weather.ui.WindowSizeClass
import app.media3.MediaViewState
import app.media3.ScreenEvent
import app.ui.theme.AppColors
import app.ui.theme.AppIcons
import app.ui.theme.send
import app.ui.theme.upload
import app.ui.theme.warning
import app.ui.theme.overlay
import app.ui.theme.inputBackground
import app.ui.theme.cursor
import app.ui.theme.MediaDimens as Dimens
import app.ui.theme.extended
import ui.compose.LocalWindowSize

/**
 * Renders nothing unless the view state carries both a jalleNia and its theme. The submit button
 * is enabled only when the terms are accepted, title and place are non-blank and no longer than
 * 128 characters, and an image has been picked.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SubmissionContent(
    viewState: MediaViewState,
    navController: NavHostController? = null,
    actioner: (ScreenEvent) -> Unit
) {
    // The early returns happen before any remember call, so on those paths no form state is
    // created at all.
    val pickedCompetition = viewState.jalleNia ?: return
    val competition = pickedCompetition.theme ?: return
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // Held with plain remember, so the typed text is lost whenever this composable leaves the
    // composition.
    val titleText = remember { mutableStateOf("") }
    // Re-evaluated only when the title changes. A 128-character title passes, and a 129-character
    // one turns the field red and disables submit.
    val titleOverMaxLimit = remember(titleText.value) { titleText.value.length > 128 }
    val placeText = remember { mutableStateOf("") }
    val placeTextOverMaxLimit = remember(placeText.value) { placeText.value.length > 128 }
    // Seeded once from the view state. Because remember has no key here, later changes to
    // jalleNiaTermsAndConditionsAccepted in a new viewState are not picked up; only the checkbox
    // changes this value.
    val termsAndConditionsAccepted = remember {
        mutableStateOf(viewState.jalleNiaTermsAndConditionsAccepted)
    }
    // viewState is a key so that picking or clearing an image re-runs the check. For example, a
    // title of only spaces is blank, so submit stays disabled even with place, image and terms all
    // set.
    val submitButtonEnabled = remember(
        termsAndConditionsAccepted.value,
        titleText.value,
        placeText.value,
        viewState
    ) {
        termsAndConditionsAccepted.value
                && !titleText.value.isBlank()
                && !placeText.value.isBlank()
                && viewState.pickedImageUrl != null
                && !titleOverMaxLimit && !placeTextOverMaxLimit
    }
    val focusManager = LocalFocusManager.current
    // Vertical position of the place field, used to scroll to it from the title field
    val placeFieldOffset = remember { mutableStateOf(0f) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .composed {
                // Every height class maps to 0.dp, so the top padding is zero whatever the window
                // height.
                val verticalPadding = when (LocalWindowSize.current.height) {
                    WindowSizeClass.COMPACT -> 0.dp
                    WindowSizeClass.MEDIUM -> 0.dp
                    else -> 0.dp
                }
                // Only a compact width gets the compact padding; medium and any other width class
                // share the medium padding.
                val horizontalPadding = when (LocalWindowSize.current.width) {
                    WindowSizeClass.COMPACT -> Dimens.ScreenPadding.compact
                    WindowSizeClass.MEDIUM -> Dimens.ScreenPadding.medium
                    else -> Dimens.ScreenPadding.medium
                }
                // No bottom padding is set here, because the submit button adds its own bottom
                // spacing and navigation-bar insets.
                padding(start = horizontalPadding, top = verticalPadding, end = horizontalPadding)
            }
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(Dimens.Spacing.extraLarge),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.current_photo_competition_section_theme_title),
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.caption
        )
        Text(
            text = competition.description,
            color = MaterialTheme.colors.onBackground,
            style = MaterialTheme.typography.h3
        )
        // The picked image URL alone decides between the upload placeholder and the preview.
        if (viewState.pickedImageUrl == null) {
            ImageUploadPlaceholder(
                actioner = actioner
            )
        } else {
            ImagePreview(
                uri = viewState.pickedImageUrl,
                showSizeWarning = viewState.pickedImageShowSizeWarning,
                actioner = actioner
            )
        }

        // Remembered so that both text fields and the title's onNext handler keep referring to the
        // same two requesters across recompositions.
        val (titleFocusRequester, placeFocusRequester) = remember { FocusRequester.createRefs() }
        val textFieldShape = remember {
            RoundedCornerShape(topStart = Dimens.Spacing.small, topEnd = Dimens.Spacing.small)
        }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = textFieldShape
        ) {
            // On Next the title field clears focus, moves focus to the place field, and animates
            // the scroll to the place field's recorded y offset. That offset is in pixels and is
            // truncated to an Int, so a position of 412.7 scrolls to 412.
            TextField(
                value = titleText.value,
                onValueChange = { titleText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(titleFocusRequester),
                textStyle = MaterialTheme.typography.body1,
                placeholder = { Text(text = stringResource(R.string.photo_submission_title_placeholder)) },
                isError = titleOverMaxLimit,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.clearFocus()
                        placeFocusRequester.requestFocus()
                        scope.launch { scrollState.animateScrollTo(placeFieldOffset.value.toInt()) }
                    }
                ),
                singleLine = true,
                shape = textFieldShape,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = MaterialTheme.colors.extended.inputBackground,
                    focusedIndicatorColor = MaterialTheme.colors.secondary,
                    textColor = MaterialTheme.colors.extended.secondaryText,
                    cursorColor = MaterialTheme.colors.extended.cursor
                )
            )
        }

        // Records the place field's y position relative to its parent layout every time it is
        // placed, for the title field's Next action to scroll to. If there is no parent layout the
        // offset becomes 0, and Next then scrolls to the top.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .onGloballyPositioned { layoutCoordinates ->
                    val position = layoutCoordinates.parentLayoutCoordinates
                        ?.localPositionOf(layoutCoordinates, Offset.Zero)
                        ?: Offset.Zero
                    placeFieldOffset.value = position.y
                },
            shape = textFieldShape
        ) {
            // Done only clears focus. Validation is not triggered here; the button's enabled state
            // already follows every keystroke.
            TextField(
                value = placeText.value,
                onValueChange = { placeText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(placeFocusRequester),
                textStyle = MaterialTheme.typography.body1,
                placeholder = { Text(text = stringResource(R.string.photo_submission_place_placeholder)) },
                isError = placeTextOverMaxLimit,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                singleLine = true,
                shape = textFieldShape,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = MaterialTheme.colors.extended.inputBackground,
                    focusedIndicatorColor = MaterialTheme.colors.secondary,
                    textColor = MaterialTheme.colors.extended.secondaryText,
                    cursorColor = MaterialTheme.colors.extended.cursor
                )
            )
        }

        // The card needs two checks to pass: the view state must report a profile name and also
        // carry non-null profile data.
        if (viewState.hasUserProfileName()) {
            val userProfileData = viewState.userProfileData
            if (userProfileData != null) {
                Text(
                    text = stringResource(R.string.photo_submission_auth_label),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colors.onBackground,
                    style = MaterialTheme.typography.overline
                )
                // The trailing lambda is the card's only wired action and sends a logout request;
                // the form itself stays on screen.
                AccountScreenProfileCard(
                    userProfileData,
                    Modifier,
                    true,
                    false
                ) {
                    actioner(ScreenEvent.RequestLogout())
                }
            }
        }

        // Receives the same MutableState that submitButtonEnabled is keyed on, so ticking the box
        // re-evaluates the button.
        AgreementCheckbox(
            value = termsAndConditionsAccepted,
            actioner = actioner
        )

        val submitText = stringResource(R.string.photo_submission_submit_button)
        // The fixed bottom padding is applied first and the navigation-bar insets after it. The
        // insets are read inside composed because they come from a composition local.
        ActionButton(
            text = submitText,
            modifier = Modifier
                .padding(bottom = Dimens.Spacing.medium)
                .composed {
                    padding(
                        rememberInsetsPaddingValues(
                            insets = LocalWindowInsets.current.navigationBars,
                            applyStart = true,
                            applyEnd = true,
                            applyBottom = true
                        )
                    )
                },
            enabled = submitButtonEnabled,
            icon = AppIcons.send
        ) {
            // The URL is read again at click time. If it is null, no event is sent and no
            // navigation happens, although the enabled check normally prevents that case.
            val stubUrl = viewState.pickedImageUrl
            stubUrl?.let {
                actioner(
                    ScreenEvent.SubmitToJalleNia(
                        description = competition.description,
                        title = titleText.value,
                        place = placeText.value,
                        imageUrl = it,
                        imageExt = viewState.pickedImageExt
                    )
                )
                // Navigation follows the dispatched event directly. With no controller, only the
                // event is sent and the screen stays put.
                navController?.navigate("photo_submission_summary")
            }
        }
    }
}

/**
 * Shows the picked image at a fixed height with a round close button over its top-end corner.
 * Below it, a size warning appears when the view state asks for one. Closing sends
 * ScreenEvent.Back rather than an event of its own.
 */
@Composable
fun ImagePreview(
    uri: Uri,
    showSizeWarning: Boolean,
    actioner: (ScreenEvent) -> Unit
) {
    Box {
        val painter = rememberImagePainter(data = uri, builder = imageRequestBuilder(2))
        // FillWidth scales the image to the width while the height is held at 210dp. The 128dp
        // minimum keeps a small area visible while the painter has nothing to show yet.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .height(210.dp)
                .defaultMinSize(minWidth = 128.dp, minHeight = 128.dp)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(Dimens.CornerRadius.medium)),
            contentScale = ContentScale.FillWidth
        )
        // The button's elevation is zero in both states and its background is a translucent
        // overlay, so it sits flat on the image.
        FloatingActionButton(
            onClick = {
                actioner(ScreenEvent.Back)
            },
            modifier = Modifier
                .padding(Dimens.Spacing.large)
                .size(Dimens.Icon.Size.small)
                .align(Alignment.TopEnd),
            shape = CircleShape,
            backgroundColor = AppColors.overlay.copy(alpha = 0.7f),
            contentColor = Color.White,
            elevation = FloatingActionButtonDefaults.elevation(0.dp, 0.dp)
        ) {
            Icon(imageVector = Icons.Default.Close, contentDescription = null)
        }
    }
    // The warning is placed outside the Box, so it lays out after the image in the caller's column
    // instead of on top of it.
    if (showSizeWarning) {
        ImageSizeWarning()
    }
}

@Composable
fun ImageSizeWarning() {
    // An accent-tinted warning icon followed by the warning text, with the two centred vertically
    // on one row.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = AppIcons.warning,
            contentDescription = null,
            tint = MaterialTheme.colors.primary
        )
        Text(
            text = stringResource(R.string.photo_submission_image_size_warning),
            modifier = Modifier.padding(start = Dimens.Spacing.medium),
            color = MaterialTheme.colors.extended.warning,
            style = MaterialTheme.typography.caption
        )
    }
}

@Composable
fun ImageUploadPlaceholder(
    actioner: (ScreenEvent) -> Unit
) {
    // A 128dp-high tap target framed by a dashed rounded border, with an upload icon and a hint in
    // the middle. Tapping anywhere on the frame, or on the icon itself, sends ScreenEvent.Refresh.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(128.dp),
        contentAlignment = Alignment.Center
    ) {
        // Dashed rounded frame around the upload area
        val stroke = Stroke(
            width = 2f,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(20f, 10f), 0f)
        )
        // The border colour is read here, outside the Canvas, because the theme can only be read
        // in composable code and the draw lambda is not composable.
        val borderColor = MaterialTheme.colors.extended.accent
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .clickable { actioner(ScreenEvent.Refresh) }
        ) {
            // The rounded rectangle fills the whole canvas. Its corner radius is converted from dp
            // to pixels inside the draw scope, and the stroke draws dashes 20px long with 10px
            // gaps at a width of 2px.
            drawRoundRect(
                color = borderColor,
                cornerRadius = CornerRadius(Dimens.CornerRadius.small.toPx()),
                style = stroke
            )
        }
        // Drawn after the Canvas in the Box, so it sits on top of it. The icon handles its own
        // clicks and sends the same Refresh event as the frame.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TabIcon(
                AppIcons.upload,
                contentDescription = stringResource(R.string.photo_submission_image_upload_hint),
                onClick = { actioner(ScreenEvent.Refresh) }
            )
            Text(
                text = stringResource(R.string.photo_submission_image_upload_hint),
                color = MaterialTheme.colors.extended.secondaryText,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * A checkbox that writes straight into the caller's state, next to the agreement text. Only the
 * underlined parts of the text are clickable, and they open the terms; tapping the rest of the
 * text does not toggle the box.
 */
@Composable
fun AgreementCheckbox(
    value: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    actioner: (ScreenEvent) -> Unit
) {
    val pleaseAccept = LocalContext.current.getString(R.string.photo_submission_regulations_agreement_text)
    val textColor = MaterialTheme.colors.extended.accent
    // Parts between <u> and </u> are underlined and clickable
    val parts = pleaseAccept.split("<u>", "</u>")
    // The split output alternates between plain and tagged text, starting with plain. For example,
    // "Accept the <u>rules</u> now" splits into "Accept the ", "rules" and " now", and only
    // "rules" is underlined and annotated. A string that starts with <u> yields an empty plain
    // first part, so the alternation still lines up.
    val agreementText = buildAnnotatedString {
        var underlined = false
        for (part in parts) {
            if (underlined) {
                // The annotation is pushed before the styled text and closed by pop afterwards, so
                // it covers exactly the underlined span.
                pushStringAnnotation(tag = "Underline", annotation = "Underline")
                withStyle(SpanStyle(color = textColor, textDecoration = TextDecoration.Underline)) {
                    append(part)
                }
                pop()
            } else {
                withStyle(SpanStyle(color = textColor)) {
                    append(part)
                }
            }
            // Flipping after every part is what makes each odd-numbered part the underlined one.
            // Unbalanced tags simply shift which parts get underlined.
            underlined = !underlined
        }
    }
    Row(
        modifier = modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox writes directly into the shared state instead of sending an event, so
        // acceptance is never reported through the actioner.
        Checkbox(
            checked = value.value,
            onCheckedChange = { value.value = it }
        )
        ClickableText(
            text = agreementText,
            modifier = Modifier.padding(start = Dimens.Spacing.large),
            style = MaterialTheme.typography.caption,
            onClick = { offset ->
                if (agreementText.getStringAnnotations("Underline", offset, offset).firstOrNull() != null) {
                    actioner(ScreenEvent.OpenJalleNiaTermsAndConditions())
                }
            }
        )
    }
}
