/*
 * Lays out one option inside a ConstraintLayout as a vertical chain of image, title, description,
 * subtitle and action button. Each element after the image gets its constraint block from a
 * builder that takes the previous element's reference, so every ref must come from the single
 * createRefs call at the top. The selected flag changes only the text styles of the description
 * and subtitle.
 */
package app.forecast3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.ui.components.ButtonContent
import app.ui.theme.Dimens.Spacing
import app.ui.theme.selectColorScheme

/**
 * Declared on ConstraintLayoutScope, so it can only be called from a ConstraintLayout's content,
 * whose refs and constraints it adds to.
 */
@Composable
fun ConstraintLayoutScope.OptionRowContent(
    painter: Painter,
    title: String,
    description: String,
    selected: Boolean,
    subtitle: String,
    buttonLabel: String,
    onButtonClick: () -> Unit
) {
    val (imageRef, titleRef, descriptionRef, subtitleRef, buttonRef) = createRefs()

    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier
            .constrainAs(imageRef, ImageConstraints)
            .padding(
                start = Spacing.medium,
                end = Spacing.medium,
                bottom = Spacing.extraLarge,
            ),
        contentScale = ContentScale.d
    )

    Text(
        text = title,
        modifier = Modifier.constrainAs(titleRef, remember(imageRef) { StartConstraint(imageRef) }),
        color = selectColorScheme(MaterialTheme.colors).titleColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.m
    )

    Text(
        text = description,
        modifier = Modifier.constrainAs(descriptionRef, remember(titleRef) { ConstrainAnchorLambda(titleRef) }),
        color = MaterialTheme.colors.c(),
        textAlign = TextAlign.Center,
        style = if (selected) MaterialTheme.typography.e else MaterialTheme.typography.c
    )

    Text(
        text = subtitle,
        modifier = Modifier
            .constrainAs(subtitleRef, remember(descriptionRef) { TopRowConstraints(descriptionRef) })
            .padding(
                top = Spacing.large,
            ),
        color = MaterialTheme.colors.c(),
        textAlign = TextAlign.Center,
        style = if (selected) MaterialTheme.typography.j else MaterialTheme.typography.i
    )

    ButtonContent(
        modifier = Modifier
            .constrainAs(buttonRef, remember(subtitleRef) { BottomRowLayoutConstraints(subtitleRef) })
            .padding(
                vertical = Spacing.extraLarge,
            ),
        onClick = remember(onButtonClick) { ClickHandler(onButtonClick) },
        label = buttonLabel
    )
}
