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
)
