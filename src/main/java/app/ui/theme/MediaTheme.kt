/*
 * Turns the raw Dimens numbers into dp and exposes theme colours and icons under the extra names
 * the media composables expect. MediaDimens applies .dp to each Dimens value when the object is
 * first touched. Many entries are aliases of others, so changing a base step moves every alias
 * with it. The Colors extensions each resolve selectColorScheme(), the CustomColors properties
 * rename its fields, and the icon extensions pick fixed material icons.
 */
package app.ui.theme

import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Colors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The media tab's theme names: [Dimens] in dp under the names the contest and video composables
 * read (imported as Dimens or Dimensions), and the colour and icon names they use.
 */
object MediaDimens {
    val screenPadding = Dimens.Spacing.large.dp
    /**
     * This is already a Dp (8 dp in DimensDp), so unlike its neighbours it takes no .dp.
     */
    val cornerRadius = DimensDp.CornerRadius.medium

    object Spacing {
        val extraSmall = Dimens.Spacing.extraSmall.dp
        val small = Dimens.Spacing.small.dp
        val medium = Dimens.Spacing.medium.dp
        val mediumLarge = Dimens.Spacing.mediumLarge.dp
        val large = Dimens.Spacing.large.dp
        val extraLarge = Dimens.Spacing.extraLarge.dp
        val xLarge = Dimens.Spacing.xLarge.dp
        val xxLarge = Dimens.Spacing.xxLarge.dp
        /**
         * The JvmName renames keep these capitalised aliases from clashing on the JVM, where Small
         * and small would both compile to getSmall. Big needs no rename.
         */
        @get:JvmName("getSmallAlias") val Small = small
        @get:JvmName("getMediumAlias") val Medium = medium
        @get:JvmName("getLargeAlias") val Large = large
        val Big = extraLarge
        @get:JvmName("getXLargeAlias") val XLarge = xLarge
        val horizontal = medium
        val vertical = small
        val screenPadding = large
        val sectionPadding = medium
        val columnGap = mediumLarge
    }

    object CornerRadius {
        /**
         * This radius comes from the spacing scale, not from Dimens.CornerRadius, so a change to
         * Spacing.small changes it too.
         */
        val small = Dimens.Spacing.small.dp
        val medium = DimensDp.CornerRadius.medium
        val cornerSmall = Dimens.CornerRadius.cornerSmall.dp
        val cornerLarge = Dimens.CornerRadius.cornerLarge.dp
        @get:JvmName("getCornerSmallAlias") val CornerSmall = cornerSmall
        @get:JvmName("getCornerLargeAlias") val CornerLarge = cornerLarge
    }

    object ScreenPadding {
        val compact = Dimens.Spacing.large.dp
        val medium = Dimens.CornerRadius.cornerLarge.dp
    }

    object Shadow {
        val low = Dimens.Shadow.low.dp
        val medium = Dimens.Shadow.medium.dp
        val high = Dimens.Shadow.high.dp
    }

    object Icon {
        object Size {
            val small = Dimens.Border.Icon.small.dp
        }
    }
}

/** The custom colours of the current scheme, under the names the media composables use. */
@Composable
fun Colors.extendedColors(): CustomColors = selectColorScheme()

/**
 * Three names for the same lookup. Each read re-runs selectColorScheme() in the current
 * composition, so they can only be read from composable code.
 */
val Colors.extendedColors: CustomColors @Composable get() = selectColorScheme()
val Colors.extended: CustomColors @Composable get() = selectColorScheme()
val Colors.appColors: CustomColors @Composable get() = selectColorScheme()

val CustomColors.captionBackground: Color get() = transparentSurface
val CustomColors.tabBackground: Color get() = secondaryBackground
val CustomColors.linkText: Color get() = accentedTitle
val CustomColors.cardBackground: Color get() = cardBackgroundAlt
val CustomColors.sectionBackground: Color get() = jalleNiaNotLaunchedBackground
val CustomColors.inputBackground: Color get() = textFieldBackground
val CustomColors.cursor: Color get() = accentedTitle
val CustomColors.warning: Color get() = statusWarning

/** The dark veil over a photo preview's close button. */
val AppColors.overlay: Color get() = Color.Black

val AppIcons.send: ImageVector get() = Icons.Filled.Send
val AppIcons.warning: ImageVector get() = Icons.Filled.Warning
/**
 * The upload action is drawn with the plus icon, not an upload arrow.
 */
val AppIcons.upload: ImageVector get() = Icons.Filled.Add
val AppIcons.summaryIcon: ImageVector get() = Icons.Filled.CheckCircle

val CustomColors.background: Color get() = secondaryBackground

/** Button colour sets by role. */
object ButtonStyles {
    /**
     * Read anew in each composition. With no arguments, ButtonDefaults.buttonColors() gives the
     * material theme's default button colours.
     */
    val primary: ButtonColors @Composable get() = ButtonDefaults.buttonColors()
}
