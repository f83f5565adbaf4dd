package app.ui.theme

import androidx.compose.ui.unit.dp

/** The spacing steps of [Dimens.Spacing] in dp, as the composables pass them to modifiers. */
object Spacing {
    val extraSmall = Dimens.Spacing.extraSmall.dp
    val small = Dimens.Spacing.small.dp
    val medium = Dimens.Spacing.medium.dp
    val mediumLarge = Dimens.Spacing.mediumLarge.dp
    val large = Dimens.Spacing.large.dp
    val extraLarge = Dimens.Spacing.extraLarge.dp
    val xLarge = Dimens.Spacing.xLarge.dp
    val xxLarge = Dimens.Spacing.xxLarge.dp
}

/** [Dimens] in dp, for the composables that read `Dimens.Spacing` as dp (imported as Dimens). */
object DimensDp {
    val Spacing = app.ui.theme.Spacing

    object CornerRadius {
        val medium = 8.dp
    }
}
