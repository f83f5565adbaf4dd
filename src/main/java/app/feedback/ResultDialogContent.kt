/*
 * Lays out the result dialog as a vertical chain inside a ConstraintLayout: title, subtitle, body
 * text, image, positive button, then negative button. Each element links its top to the bottom of
 * the one before it and is centered between the parent's edges. A compact flag, read once from the
 * screen configuration, picks a smaller body style, adds an extra image modifier and tightens the
 * spacing above both buttons. The buttons report their choice through onButtonAction as true or
 * false.
 */
package app.feedback

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.tabs.ActionButton
import app.ui.theme.Dimens
import app.ui.theme.ThemeUtils
import h0.p0_2
import y.d1_2

@Composable
fun ConstraintLayoutScope.ResultDialogContent(
    title: String,
    subtitle: String,
    text: String,
    positiveButton: String,
    onButtonAction: (Boolean) -> Unit,
    negativeButton: String,
) {
    // Destructures six references, one for each child below, and each is used in exactly one
    // constrainAs.
    val (titleRef, subtitleRef, textRef, imageRef, positiveRef, negativeRef) = createRefs()
    // remember has no keys, so isCompact keeps its first value for as long as it stays in
    // composition. For example, height 560dp with font scale 1.3 is compact, but height 600dp is
    // not, because the check is strictly below 600.
    val configuration = LocalConfiguration.current
    // Short screens with enlarged fonts get a compact layout
    val isCompact = remember { configuration.screenHeightDp < 600 && configuration.fontScale >= 1.3f }

    Text(
        text = title,
        modifier = Modifier
            .padding(top = Dimens.Spacing.small)
            .constrainAs(titleRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        color = ThemeUtils.alphaFor(MaterialTheme.colors).titleText,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.overline
    )

    // The padding sits before constrainAs, so it sets the gap to the element above; moving a ref
    // out of order breaks the chain.
    Text(
        text = subtitle,
        modifier = Modifier
            .padding(top = Dimens.Spacing.large)
            .constrainAs(subtitleRef) {
                top.linkTo(titleRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        color = MaterialTheme.colors.g(),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h4
    )

    Text(
        text = text,
        modifier = Modifier
            .padding(top = Dimens.Spacing.large)
            .constrainAs(textRef) {
                top.linkTo(subtitleRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        color = MaterialTheme.colors.g(),
        textAlign = TextAlign.Center,
        style = if (isCompact) MaterialTheme.typography.body2 else MaterialTheme.typography.body1
    )

    // contentDescription null leaves this image without an accessibility label. In compact mode a
    // d1_2 modifier with 117.6dp and 156.6dp is chained after the constraints; otherwise the plain
    // Modifier adds nothing.
    Image(
        painter = painterResource(0x7f080188),
        contentDescription = null,
        modifier = Modifier
            .padding(
                start = Dimens.Spacing.medium,
                top = Dimens.Spacing.extraLarge,
                end = Dimens.Spacing.medium
            )
            .constrainAs(imageRef) {
                top.linkTo(textRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
            .then(if (isCompact) d1_2.p(Modifier, 117.6.dp, 156.6.dp) else Modifier),
        contentScale = ContentScale.FillWidth
    )

    // The gap above shrinks from xxLarge to extraLarge in compact mode.
    ActionButton(
        text = positiveButton,
        modifier = Modifier
            .padding(top = if (isCompact) Dimens.Spacing.extraLarge else Dimens.Spacing.xxLarge)
            .constrainAs(positiveRef) {
                top.linkTo(imageRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
        onAction = { onButtonAction(true) }
    )

    // Clicking passes false, the counterpart of the positive button's true, and the small bottom
    // padding leaves space below this last element.
    p0_2.c(
        onClick = { onButtonAction(false) },
        modifier = Modifier
            .padding(
                top = if (isCompact) Dimens.Spacing.large else Dimens.Spacing.extraLarge,
                bottom = Dimens.Spacing.small
            )
            .constrainAs(negativeRef) {
                top.linkTo(positiveRef.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
    ) {
        Text(text = negativeButton)
    }
}
