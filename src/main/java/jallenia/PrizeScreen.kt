/*
 * Lays out a prize card with a caption heading, the prize description and a sponsor image loaded
 * from the prize's URL. The ConstraintLayout fills the parent's width and takes its height from
 * MEDIA_CARD_RATIO. Every element is placed against guidelines set as fractions of the card, so
 * positions scale with the card's size instead of using fixed offsets. BoxWithConstraints supplies
 * the incoming maximum height, which caps the image.
 */
package jallenia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.model.Prize
import coil.compose.rememberImagePainter
import dk.tallazo.android.stormgeo.R
import app.ui.theme.selectColorScheme
import app.ui.theme.background

@Composable
fun PrizeScreen(prize: Prize) {
    BoxWithConstraints(
        modifier = Modifier.background(selectColorScheme(MaterialTheme.colors).background)
    ) {
        // The sponsor image is limited to a share of the available height
        val screenHeight = maxHeight
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().aspectRatio(MEDIA_CARD_RATIO)
        ) {
            val (title, prizeDescription, sponsor) = createRefs()
            // Top guidelines are fractions of the card height, which aspectRatio derives from its
            // width.
            val topGuideline = createGuidelineFromTop(0.1639f)
            // Start and end guidelines leave equal side margins (0.1023 + 0.8977 = 1), so on a
            // 1000px-wide card the text spans about 102px to 898px.
            val sideDescriptor = createGuidelineFromStart(0.1023f)
            val rightGuideline = createGuidelineFromStart(0.8977f)
            val bottomGuideline = createGuidelineFromTop(0.8361f)
            val secondTopGuideline = createGuidelineFromTop(0.2622f)

            Text(
                text = stringResource(id = R.string.current_photo_competition_section_prize_text),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(topGuideline)
                    start.linkTo(sideDescriptor)
                    end.linkTo(rightGuideline)
                    // fillToConstraints makes the text exactly as wide as the gap between the
                    // guidelines, so long text wraps instead of overflowing.
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.caption
            )
            Text(
                text = prize.description,
                modifier = Modifier.constrainAs(prizeDescription) {
                    top.linkTo(secondTopGuideline)
                    // Linking to title.start keeps the description aligned with the heading's left
                    // edge.
                    start.linkTo(title.start)
                    end.linkTo(rightGuideline)
                    width = Dimension.fillToConstraints
                },
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.body1
            )
            Image(
                painter = rememberImagePainter(data = prize.imageURL),
                contentDescription = "Prize's sponsor",
                modifier = Modifier
                    .constrainAs(sponsor) {
                        // The image's top sits on the lower guideline, which mirrors the top one,
                        // and its width matches the title's span.
                        top.linkTo(bottomGuideline)
                        start.linkTo(title.start)
                        end.linkTo(title.end)
                        width = Dimension.fillToConstraints
                    }
                    .heightIn(max = screenHeight * 0.35f)
            )
        }
    }
}
