/*
 * Renders the title row for the selected location's forecast: the place name with an inline save
 * toggle, a subtitle, and a stack of warning icons behind a pulsing red ring when the selected day
 * has warnings. Horizontal drags go through SwipeHandler and a debounce to onHorizontalSwipe. The
 * caller then changes lastSwipe and isPagingFinished, which re-keys the remembered Animatables so
 * the swipe and warning animations restart from their initial values. The row's translation and
 * alpha are read inside graphicsLayer from the Animatables that swipeTranslation and swipeAlpha
 * select.
 */
package app.forecast3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.IconToggleButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import app.analytics2.Analytics
import app.frontpage2.FrontPageAction
import app.forecast3.EditLocationClickHandler as SaveLocationToggle
import app.model.Forecast
import app.model.Location as Location2
import app.model.Warning
import weather.warningDescription as warningTypeDescription
import ui.compose.AnimateInitialValues as AnimateIntro
import ui.compose.AnimateSlideValues as AnimateSwipe
import ui.compose.WindowSizeProvider.LocalWindowSize
import androidx.compose.ui.text.PlaceholderVerticalAlign
import app.ui.theme.selectColorScheme
import ui.compose.SwipeDirection
import ui.compose.selectAlpha
import ui.compose.selectTranslation
import app.ui.theme.AppTypography
import app.ui.theme.Dimens
import app.weather.ui.WindowSizeClass
import dk.tallazo.android.stormgeo.R
import no.tv2.android.lib.commontoolkit.extensions.debounce

@Composable
fun SelectedLocationPage(
    forecast: Forecast,
    selectedDayIndex: MutableState<Int>,
    composeNavController: NavController,
    selectedLocation: Location2,
    lastSwipe: SwipeDirection?,
    isPagingFinished: Boolean,
    actioner: (FrontPageAction) -> Unit,
    onHorizontalSwipe: (SwipeDirection) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Remembered once because pointerInput(Unit) never restarts and keeps this same instance; each
    // drag callback is debounced by 50 ms on this composition's scope before onHorizontalSwipe
    // receives the direction.
    val swipeLocations = remember {
        debounce<SwipeDirection>(scope, 50L) { onHorizontalSwipe(this) }
    }
    // Keyed on nothing, so the intro fade and the slide from -200 happen only once for this
    // composition.
    val introAlpha = remember { Animatable(initialValue = 0f) }
    val introTranslation = remember { Animatable(initialValue = -200f) }
    // Keyed on paging state and day index, so choosing another day or a change in paging creates
    // fresh Animatables at their start values and replays the warning pop-in and pulse.
    val warningIndicatorScale = remember(isPagingFinished, selectedDayIndex.value) { Animatable(initialValue = 0f) }
    val warningPulseRadius = remember(isPagingFinished, selectedDayIndex.value) { Animatable(initialValue = 0f) }
    val warningPulseAlpha = remember(isPagingFinished, selectedDayIndex.value) { Animatable(initialValue = 1f) }
    // These four are recreated whenever isPagingFinished flips, so each swipe phase starts from
    // new values.
    val columnAlpha = remember(isPagingFinished) { Animatable(initialValue = 1f) }
    val columnTranslation = remember(isPagingFinished) { Animatable(initialValue = 0f) }
    val incomingColumnAlpha = remember(isPagingFinished) { Animatable(initialValue = 0f) }
    // The incoming column starts at -100 after a RIGHT swipe and at 100 otherwise, including when
    // there has been no swipe.
    val columnOffset = remember(isPagingFinished) { Animatable(initialValue = if(lastSwipe == SwipeDirection.RIGHT) -100f else 100f)}
    val isCompact = LocalWindowSize.current.width == WindowSizeClass.COMPACT

    AnimateIntro(introAlpha, introTranslation, 0)

    // An empty day list gives null; otherwise selectedDayIndex must be a valid index. A non-null
    // empty list still starts the animations, but the indicator is drawn only for a non-empty
    // list.
    val warnings = forecast.days.takeIf { it.isNotEmpty() }?.get(selectedDayIndex.value)?.warnings
    if (warnings != null) {
        AnimateWarningIndicatorValues(
            warningIndicatorScale,
            warningPulseRadius,
            warningPulseAlpha,
            isPagingFinished,
            selectedDayIndex.value
        )
    }
    // Without a swipe, only the intro values move.
    if (lastSwipe != null) {
        AnimateSwipe(
            lastSwipe,
            isPagingFinished,
            isPagingFinished,
            columnTranslation,
            columnAlpha,
            columnOffset,
            incomingColumnAlpha,
            0
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .graphicsLayer {
                // Reading the values inside the layer block lets animation frames update the layer
                // without recomposing the Row.
                translationX = swipeTranslation(lastSwipe, isPagingFinished, columnTranslation, columnOffset, introTranslation)
                alpha = swipeAlpha(lastSwipe, isPagingFinished, columnAlpha, incomingColumnAlpha, introAlpha)
            }
            .pointerInput(Unit) {
                // Keyed on Unit, so the detector is installed once and depends on swipeLocations
                // staying the same object.
                detectHorizontalDragGestures(onHorizontalDrag = SwipeHandler(swipeLocations))
            }
            .padding(Dimens.Spacing.medium.dp)
    ) {
        // The format argument is filled with an empty string and the result trimmed, which leaves
        // the resource text without its placeholder.
        val searchedLocationPrefix =
            stringResource(R.string.front_page_temporary_searched_location_prefix, "").trim()
        val locationName = buildAnnotatedString {
            var name = forecast.locationName
            // Searched locations carry a prefix that is not shown in the title
            if (name.startsWith(searchedLocationPrefix)) {
                // For a name made of the prefix, a space and a place, the substring drops the
                // prefix and trim removes the space, so only the place remains.
                name = name.substring(searchedLocationPrefix.length).trim()
            }
            append(name)
            // The id must match the key in the inlineContent map below, or the toggle does not
            // render.
            appendInlineContent("inlineContent")
        }
        // Read again only when forecast changes, so a change to selectedLocation alone does not
        // update the toggle until a new forecast arrives.
        val isSaved = remember(forecast) { selectedLocation.isSelected }
        val inlineContent = mapOf(
            "inlineContent" to InlineTextContent(
                Placeholder(width = 1.3.em, height = 1.3.em, placeholderVerticalAlign = PlaceholderVerticalAlign.Center)
            ) {
                // Disabled once saved, so SaveLocationToggle is only reached from the unchecked
                // state.
                IconToggleButton(
                    checked = isSaved,
                    onCheckedChange = SaveLocationToggle(composeNavController),
                    enabled = !isSaved
                ) {
                    FavouriteIcon(isSaved)
                }
            }
        )
        // Used both as the text column's minimum height and as the warning box's height, so the
        // two sides line up.
        val rowHeight = 48.dp

        Column(
            modifier = Modifier
                .weight(1f)
                .defaultMinSize(minHeight = rowHeight)
        ) {
            Text(
                text = locationName,
                inlineContent = inlineContent,
                style = if (isCompact) MaterialTheme.typography.h4 else MaterialTheme.typography.h3
            )
            // Like isSaved, this is recomputed only when forecast changes.
            val subtitle = remember(forecast) {
                selectedLocation.getDisplayName(true)
            }
            Text(
                text = subtitle,
                color = MaterialTheme.colors.selectColorScheme().onBackgroundDarkVariant,
                style = MaterialTheme.typography.subtitle2
            )
        }

        // One indicator per warning type and level
        val uniqueWarnings = forecast.days.takeIf { it.isNotEmpty() }
            ?.get(selectedDayIndex.value)
            ?.warnings
            ?.takeIf { it.isNotEmpty() }
            ?.distinctBy { "${it.type}_${it.levelColor}" }
        // Null when there are no days or no warnings. For example, two warnings that share a type
        // and level color plus one of another type give two icons.
        if (uniqueWarnings != null) {
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .height(rowHeight)
            ) {
                // Pulsing ring behind the warning icons
                Canvas(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(150.dp)
                ) {
                    // Radius and stroke grow from the same progress value, in pixels. At 0.5 the
                    // ring has radius 75 and a stroke of 10; at 1 it has radius 150 and a stroke
                    // of 20. The 150 dp Canvas is larger than the 80 dp box it is centered in.
                    drawCircle(
                        color = Color.Red,
                        radius = warningPulseRadius.value * 150,
                        alpha = warningPulseAlpha.value,
                        style = Stroke(width = warningPulseRadius.value * 20)
                    )
                }
                // Scale starts at 0, so the icons pop in from nothing.
                WarningIndicatorColumn(
                    uniqueWarnings,
                    Modifier
                        .align(Alignment.Center)
                        .graphicsLayer(
                            scaleX = warningIndicatorScale.value,
                            scaleY = warningIndicatorScale.value
                        )
                        .clickable(
                            onClickLabel = stringResource(R.string.acc_on_click_warnings_row)
                        ) {
                            // Opens the warning description route, then reports the event through
                            // actioner.
                            composeNavController.navigate("warning_description")
                            actioner(
                                FrontPageAction.TrackAnalyticsAction(Analytics.EventName.FORECAST_EXTREME_WEATHER)
                            )
                        }
                )
            }
        }
    }
}

/**
 * With three warnings and spacing m, indices 0, 1 and 2 get start padding 2m, m and 0 and zIndex
 * 0, -1 and -2. The first warning therefore sits rightmost and on top. The Box carries one spoken
 * description for the whole stack, while each image keeps its own.
 */
@Composable
fun WarningIndicatorColumn(warnings: List<Warning>, modifier: Modifier) {
    val warningDescription = stringResource(R.string.acc_warning)
    Box(modifier = modifier.semantics { contentDescription = warningDescription }) {
        warnings.forEachIndexed { age, warning ->
            // Icons overlap; earlier warnings are drawn on top
            Image(
                painter = painterResource(warning.type.warningIconRes(warning.levelColor)),
                contentDescription = warningTypeDescription(warning.type),
                modifier = Modifier
                    .padding(start = ((warnings.size - 1 - age) * Dimens.Spacing.medium).dp)
                    .zIndex(age.toFloat() * -1)
                    .align(Alignment.CenterStart)
            )
        }
    }
}

/**
 * Runs three timelines. Scale goes 0→1 over 500 ms after a 500 ms delay, ending at 1000 ms. Ring
 * radius goes 0→1 over 750 ms after 750 ms, and ring alpha goes 1→0 over 500 ms after 1000 ms;
 * both end at 1500 ms. Separate LaunchedEffects let the three run concurrently. A change in either
 * key cancels and relaunches all of them, while the caller's keyed remember supplies fresh start
 * values.
 */
@Composable
fun AnimateWarningIndicatorValues(
    warningIndicatorScale: Animatable<Float, AnimationVector1D>,
    warningPulseRadius: Animatable<Float, AnimationVector1D>,
    warningPulseAlpha: Animatable<Float, AnimationVector1D>,

    isPagingFinished: Any?,
    selectedDay: Any?
) {
    LaunchedEffect(isPagingFinished,selectedDay) {
        warningIndicatorScale.animateTo(
            targetValue = 1f,

            // Overwrites an existing animation
            animationSpec = tween(durationMillis = 500, delayMillis = 500, easing = FastOutSlowInEasing)
        )
    }

    LaunchedEffect(isPagingFinished,selectedDay) {
        warningPulseRadius.animateTo(
            targetValue = 1f,

            // Overwrites an existing animation
            animationSpec = tween(
                durationMillis = 750,
                delayMillis = 750,
                easing = FastOutSlowInEasing,
            )
        )
    }


    LaunchedEffect(isPagingFinished,selectedDay) {
        warningPulseAlpha.animateTo(
            targetValue = 0f,

            // Overwrites an existing animation
            animationSpec = tween(
                durationMillis = 500,
                delayMillis = 1000,
                easing = FastOutSlowInEasing,
            )
        )
    }
}

// selectAlpha/selectTranslation take isSlideOut: while the place's forecast loads the outgoing column
// slides out, and a finished paging shows the incoming column.
private fun swipeAlpha(direction: SwipeDirection?, isPagingFinished: Boolean, slideOut: Animatable<Float, AnimationVector1D>, slideIn: Animatable<Float, AnimationVector1D>, entry: Animatable<Float, AnimationVector1D>) =
    selectAlpha(direction, !isPagingFinished, slideOut, slideIn, entry)

/**
 * The caller passes columnTranslation as slideOut, columnOffset as slideIn and introTranslation as
 * entry; swipeAlpha receives columnAlpha, incomingColumnAlpha and introAlpha in the same order.
 */
private fun swipeTranslation(direction: SwipeDirection?, isPagingFinished: Boolean, slideOut: Animatable<Float, AnimationVector1D>, slideIn: Animatable<Float, AnimationVector1D>, entry: Animatable<Float, AnimationVector1D>) =
    selectTranslation(direction, !isPagingFinished, slideOut, slideIn, entry)
