/*
 * Draws a precipitation chart card with Compose. It shows a header, the chart drawn by
 * ChartCompose, three rows of precipitation icons with dividers, a row of seven tick marks and a
 * row of four time labels. PrecipitationChartCard places all of these in one ConstraintLayout.
 * Every element is anchored to the chart, the tick row or the label row, so the chart gets
 * whatever height the header and labels leave. IconRow repeats one drawable a given number of
 * times, and the card keeps no state of its own.
 */
package app.forecast3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import dk.tallazo.android.stormgeo.R
import dk.tallazo.android.stormgeo.feature_frontpage.R as FrontpageR
import app.ui.theme.Dimens

/**
 * Each icon is 12dp plus 1dp of padding on both sides, so a row is 14dp per icon; for example, a
 * count of 3 gives 42dp. A count of zero or less draws an empty row, because repeat runs no
 * iterations.
 */
@Composable
fun IconRow(modifier: Modifier, count: Int) {
    Row(
        modifier = modifier,
    ) {
        repeat(count) {
            Image(
                painter = painterResource(FrontpageR.drawable.ic_precipitation),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 1.dp)
                    .size(12.dp),
            )
        }
    }
}

/**
 * isEnabled reaches ChartCompose as visible, isHighlighted as animated and barWidth as thickness.
 * The data list is passed through unchanged, so ChartCompose alone decides how an empty list
 * looks.
 */
@Composable
fun PrecipitationChartCard(
    modifier: Modifier = Modifier,
    isEnabled: Boolean,
    precipitationChartData: List<Float>,
    barWidth: Float = 2f,
    isHighlighted: Boolean,
) {
    // The padding is applied before fillMaxWidth, so the layout fills the width that is left after
    // the large spacing on each side.
    val chartModifier = modifier
        .padding(start = Dimens.Spacing.large.dp, end = Dimens.Spacing.large.dp)
        .fillMaxWidth()

    ConstraintLayout(
        modifier = chartModifier,
    ) {
        // The references are created together before any constraint runs, which lets the header
        // link to chart.top before the chart itself is declared.
        val (header, chart, ticks, labels) = createRefs()
        val (topIcons, middleIcons, bottomIcons) = createRefs()
        val (topDivider, middleDivider, bottomDivider) = createRefs()

        Text(
            text = stringResource(R.string.line_chart_card_header),
            modifier = Modifier
                .constrainAs(header) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // The header's bottom and the chart's top link to each other, forming a
                    // two-way chain that the chart's margin then separates.
                    bottom.linkTo(chart.top)
                }
                .padding(top = Dimens.Spacing.large.dp, bottom = Dimens.Spacing.medium.dp),
            color = MaterialTheme.colors.onSurface,
            // Keeps the header size independent of the system font scale
            fontSize = MaterialTheme.typography.subtitle2.fontSize / LocalDensity.current.fontScale,
            style = MaterialTheme.typography.subtitle2
        )

        ChartCompose(
            modifier = Modifier
                .constrainAs(chart) {
                    top.linkTo(header.bottom, margin = Dimens.Spacing.large.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(labels.top)
                    // fillToConstraints stretches the chart between the header and the label row,
                    // so its height is whatever space remains in the card.
                    width = Dimension.fillToConstraints
                    height = Dimension.fillToConstraints
                },
            visible = isEnabled,
            precipitationChartData = precipitationChartData,
            thickness = barWidth,
            animated = isHighlighted
        )

        // This three-icon row sits just above the chart's top edge, where the top divider draws
        // its line.
        IconRow(
            modifier = Modifier
                .constrainAs(topIcons) {
                    bottom.linkTo(chart.top)
                    start.linkTo(chart.start)
                }
                .padding(bottom = Dimens.Spacing.small.dp),
            count = 3
        )

        Divider(
            modifier = Modifier
                .constrainAs(topDivider) {
                    top.linkTo(chart.top)
                    start.linkTo(chart.start)
                    end.linkTo(chart.end)
                },
        )

        IconRow(
            modifier = Modifier
                .constrainAs(middleIcons) {
                    // This row links only to the chart's top and bottom, so it is centred
                    // vertically. Its bottom padding raises the icons by half the medium spacing.
                    top.linkTo(chart.top)
                    bottom.linkTo(chart.bottom)
                }
                .padding(bottom = Dimens.Spacing.medium.dp),
            count = 2
        )

        Divider(
            modifier = Modifier
                .constrainAs(middleDivider) {
                    // The divider's box is centred on the chart. Because the line is drawn at the
                    // top of a box enlarged by the bottom padding, it sits half the medium spacing
                    // above the chart's middle.
                    top.linkTo(chart.top)
                    bottom.linkTo(chart.bottom)
                    start.linkTo(chart.start)
                    end.linkTo(chart.end)
                }
                .padding(bottom = Dimens.Spacing.medium.dp),
        )

        IconRow(
            modifier = Modifier
                .constrainAs(bottomIcons) {
                    // This row has only a bottom link, so it rests directly on the tick row.
                    bottom.linkTo(ticks.top)
                }
                .padding(bottom = Dimens.Spacing.small.dp),
            count = 1
        )

        Divider(
            modifier = Modifier
                .constrainAs(bottomDivider) {
                    // The divider is centred on the tick row. Its start padding matches the small
                    // start padding of the tick row.
                    top.linkTo(ticks.top)
                    bottom.linkTo(ticks.bottom)
                    start.linkTo(chart.start)
                    end.linkTo(chart.end)
                }
                .padding(start = Dimens.Spacing.small.dp, bottom = Dimens.Spacing.small.dp),
        )

        // The tick row's bottom links to the label row's top, the same anchor as the chart's
        // bottom, so the ticks overlap the lower part of the chart.
        Row(
            modifier = Modifier
                .constrainAs(ticks) {
                    bottom.linkTo(labels.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .padding(start = Dimens.Spacing.small.dp, bottom = Dimens.Spacing.small.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // SpaceBetween gives the seven marks six equal gaps, with the first and last marks
            // touching the edges of the row.
            repeat(7) {
                Spacer(
                    modifier = Modifier
                        .height(9.dp)
                        .width(1.dp)
                        .background(MaterialTheme.colors.onBackground)
                )
            }
        }

        // Linking the top of this row to chart.bottom closes the vertical chain that sizes the
        // chart.
        Row(
            modifier = Modifier
                .constrainAs(labels) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(chart.bottom)
                }
                .fillMaxWidth()
                .padding(top = Dimens.Spacing.small.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Only the first label comes from a string resource. With SpaceBetween, the first
            // label sits at the left edge and the last at the right edge.
            Text(
                text = stringResource(R.string.forecast_time_now),
                color = MaterialTheme.colors.onSurface
            )
            Text(
                text = "1t",
                color = MaterialTheme.colors.onSurface
            )
            Text(
                text = "2t",
                color = MaterialTheme.colors.onSurface
            )
            Text(
                text = "3t",
                color = MaterialTheme.colors.onSurface
            )
        }
    }
}
