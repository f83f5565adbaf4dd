/*
 * Draws a four-point precipitation curve on a Compose Canvas, stroked in the theme's primary color
 * with a gradient filled beneath it. ChartCompose runs two Animatables from 0 to 1 whenever the
 * data, visibility or animated flag change. It feeds them to buildPrecipitationPath, which it
 * calls twice per draw: once open for the stroke, and once closed to clip the gradient.
 */
package app.forecast3

import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle

import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import app.ui.theme.Dimens
import dk.tallazo.android.stormgeo.feature_frontpage.R

@Composable
fun ChartCompose(
    modifier: Modifier = Modifier,
    visible: Boolean,
    precipitationChartData: List<Float>,
    thickness: Float = 2f,
    animated: Boolean,
) {
    val context = LocalContext.current
    // May be null, in which case the fill step draws nothing.
    val backgroundGradient = remember {
        ContextCompat.getDrawable(
            context,
            R.drawable.chart_background_gradient
        )
    }

    val chartColor = MaterialTheme.colors.primary
    // These are keyed like the effects below, so any change gives fresh Animatables starting at 0
    // and the curve grows again.
    val valueFirst = remember(precipitationChartData, visible, animated) { Animatable(0f) }
    val valueLast = remember(precipitationChartData, visible, animated) { Animatable(0f) }

    // Animate the drawing of the path
    LaunchedEffect(key1 = precipitationChartData, visible, animated) {
        // Each effect waits 250 ms, then reaches 1 over 250 ms; valueFirst scales the curve's
        // height and valueLast sets how far along x it runs.
        valueFirst
            .animateTo(
                1f, animationSpec = tween(
                    durationMillis = 250,
                    delayMillis = 250
                )
            )
    }
    LaunchedEffect(key1 = precipitationChartData, visible, animated) {
        valueLast
            .animateTo(
                1f, animationSpec = tween(
                    durationMillis = 250,
                    delayMillis = 250
                )
            )
    }

    Canvas(
        modifier = modifier
            .padding(
                start = Dimens.Spacing.small.dp,
                bottom = Dimens.Spacing.mediumLarge.dp
            )
            .fillMaxWidth()
    ) {
        val canvas = drawContext.canvas
        // Only exactly four values are charted; any other count, or a hidden chart, leaves the
        // canvas empty.
        if (!visible || precipitationChartData.size != 4)
            return@Canvas

        // With animated true, both progresses are pinned at 1 and the full curve shows at once.
        val progressFirst = if (animated) 1f else valueFirst.value
        val progressSecond = if (animated) 1f else valueLast.value
        val width = size.width
        val height = size.height
        val chartDrawableArea = Rect(
            left = 0f,
            top = 0f,
            right = width,
            bottom = height
        )
        val path = buildPrecipitationPath(
            precipitationChartData = precipitationChartData,
            chartDrawableArea = chartDrawableArea,
            progress = progressFirst,
            animationProgress = progressSecond,
            maxValue = thickness,
            closePath = false
        )

        // Draw the path
        val paint = Paint().apply { color = chartColor; style = PaintingStyle.Stroke }
        paint.strokeWidth = 2.dp.toPx()
        canvas.drawPath(path, paint)

        val filledPath = buildPrecipitationPath(
            precipitationChartData = precipitationChartData,
            chartDrawableArea = chartDrawableArea,
            progress = progressFirst,
            animationProgress = progressSecond,
            maxValue = thickness,
            closePath = true
        )

        // Fill the area below the path with the gradient
        canvas.save()
        // The clip keeps the gradient under the curve, and restore drops the clip so later drawing
        // is unaffected.
        canvas.clipPath(filledPath)
        backgroundGradient?.setBounds(0, 0, width.toInt(), height.toInt())
        backgroundGradient?.draw(canvas.nativeCanvas)
        canvas.restore()
    }
}

/**
 * Spreads the values evenly across chartDrawableArea, scales their height by progress and limits
 * the horizontal reach by animationProgress; closePath adds edges down to the bottom.
 */
fun buildPrecipitationPath(
    precipitationChartData: List<Float>,
    chartDrawableArea: Rect,
    progress: Float,
    animationProgress: Float,
    maxValue: Float,
    closePath: Boolean,
): Path {
    val path = Path()
    // Values above maxValue are capped, so with thickness 2f a value of 3.5 plots as 2 and touches
    // the top.
    val nonNullPrecipitationData = precipitationChartData.map { if (it > maxValue) maxValue else it }
    val points = ArrayList<Offset>()
    // Segments are added in index order, so points[index - 1] exists whenever it is read; four
    // values land at x 0, 1/3, 2/3 and the full width.
    nonNullPrecipitationData.forEachIndexed { index, value ->
        // Adds the segment ending at this index, drawn up to the given fraction of its length
        val drawSegment: (Float) -> Unit = { fraction ->
            val x =
                index.toFloat() / (nonNullPrecipitationData.size - 1) * chartDrawableArea.width + chartDrawableArea.left
            val y =
                chartDrawableArea.height - (value / maxValue) * chartDrawableArea.height * progress
            val point = Offset(x, y)
            points.add(point)

            if (index == 0) {
                path.moveTo(point.x, point.y)
            } else {
                val previousPoint = points[index - 1]
                if (fraction <= 1f) {
                    // With fraction 0.4, the curve stops 40 percent of the way from the previous
                    // point to this one.
                    val endX = (point.x - previousPoint.x) * fraction + previousPoint.x
                    val endY = (point.y - previousPoint.y) * fraction + previousPoint.y
                    // The control points sit halfway across in x at the previous and end heights,
                    // which gives an S-shaped step with flat ends.
                    val controlX = (previousPoint.x + endX) / 2
                    path.cubicTo(
                        controlX,
                        previousPoint.y,
                        controlX,
                        endY,
                        endX,
                        endY
                    )
                } else {
                    val controlX = (points[index].x + previousPoint.x) / 2
                    path.cubicTo(
                        controlX,
                        previousPoint.y,
                        controlX,
                        points[index].y,
                        point.x,
                        point.y
                    )
                }
            }
        }

        // With four values and animationProgress 0.6, 2.4 truncates to 2, and adding 1 gives 3:
        // indices 0 to 2 draw fully and index 3 draws partly; at 1 every segment completes.
        val lineBelowIndex = (precipitationChartData.count() * animationProgress).toInt() + 1
        if (index == lineBelowIndex) {
            val indexStartTime = 1f / precipitationChartData.count()
            // This is the share of the segment already drawn, counted from its start at (index -
            // 1) / count; for the 0.6 example, (0.6 - 0.5) / 0.25 = 0.4.
            val curve = (animationProgress - (indexStartTime * (index - 1))) / indexStartTime
            drawSegment(curve)
        } else if (index < lineBelowIndex) {
            drawSegment(1f)
        }
    }

    // Close the path if needed
    if (points.isNotEmpty() && closePath) {
        // Drops from the path's right bound to the bottom, runs left to x 0 and closes back to the
        // first point.
        path.lineTo(path.getBounds().right, chartDrawableArea.height)
        path.lineTo(0f, chartDrawableArea.height)
        path.close()
    }
    return path
}
