/*
 * Bundles the app's extra color roles that sit beside Material's Colors, and AppColors builds one
 * instance for each mode. The getters at the end add no storage: each one returns a constructor
 * token under another name. As a result, equals, hashCode and copy see only the constructor
 * values, and changing a token also changes every alias that reads it.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Custom color tokens used throughout the app UI.
 */
data class CustomColors(
    val selectedIndicator: Color,
    val unselectedIndicator: Color,
    val secondaryBackground: Color,
    val tertiaryBackground: Color,
    val onBackgroundDarkVariant: Color,
    val surfaceVariant: Color,
    val surfaceDarkVariant: Color,
    val onSurfaceDarkVariant: Color,
    val statusWarning: Color,
    val onStatusWarning: Color,
    val precipitationText: Color,
    val verticalDayCardBackground: Color,
    val defaultProfileImageBackground: Color,
    val defaultProfileImageOnBackground: Color,
    val accentedTitle: Color,
    val transparentSurface: Color,
    val textFieldBackground: Color,
    val editLocationVariant: Color,
    val infoOnBackgroundText: Color,
    val cardBackgroundAlt: Color,
    val jalleNiaNotLaunchedBackground: Color,
    val surveyTextColor: Color,
    val surveyBackground: Color,
) {
    // Names the forecast details composables read, for the tokens above that serve them.
    val secondaryText get() = onBackgroundDarkVariant
    val columnHeaderText get() = onBackgroundDarkVariant
    val accent get() = accentedTitle
    val warningBackground get() = statusWarning
    /**
     * surface returns surfaceVariant, not the Material surface, so in the light set it is
     * 0xFFFFFFFF while lightColors.surface is lightNeutral.
     */
    val surface get() = surfaceVariant
    /**
     * primary returns accentedTitle, so in the light set it is 0xFF6F03FF rather than
     * lightColors.primary's 0xFFFFBF94.
     */
    val primary get() = accentedTitle
    val secondary get() = onBackgroundDarkVariant
    val textColor get() = infoOnBackgroundText
    val textPrimary get() = infoOnBackgroundText
    val textSecondary get() = precipitationText
    val textTertiary get() = onBackgroundDarkVariant
}
