/*
 * Holds the app's fixed palette: a few named base colors, the light and dark Material Colors sets
 * built from them, and matching light and dark CustomColors sets for roles Material's Colors
 * lacks. ThemedContent hands one of lightColors or darkColors to MaterialTheme. Every value is
 * built once, when the object is first accessed, and never changes afterwards. Each light set has
 * a dark counterpart with the same roles, so a change to one set usually needs a matching change
 * to its partner to keep the two modes consistent.
 */
package app.ui.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * Color(Long) packs ARGB with alpha in the high byte, so 0xFF means fully opaque, and copy(alpha =
 * …) keeps the RGB and replaces only the alpha.
 */
object AppColors {
    /** The dp spacing steps, as the constraint blocks read them. */
    val dimensSpacing = Spacing

    // === Extracted Variables ===
    val lightNeutral = Color(0xFFFAFAFA)
    /**
     * The light sets use darkNeutral for text and on-colors and the dark sets use it for
     * background and surface, while lightNeutral takes the reverse roles; most faded copies of
     * darkNeutral in lightCustomColors reappear as lightNeutral at the same alpha in
     * darkCustomColors.
     */
    val darkNeutral = Color(0xFF100118)
    val lightAccent = Color(0xFFF7F0EA)
    /**
     * The alpha byte 0x33 is 51 of 255, about 20% opacity, over the same RGB as lightAccent.
     */
    val lightAccentFaded = Color(0x33F7F0EA)
    val lightPrimary = Color(0xFFC8C1BE)
    val lightSecondary = Color(0xFF9A9393)
    val darkNeutralVariant = Color(0xFF1B131B)
    /**
     * darkColors reads this as primaryVariant, where lightColors uses lightNeutral instead.
     */
    val lightWarning = Color(0xFF0F0710)

    // === Material Colors ===
    val lightColors: Colors =
        androidx.compose.material.lightColors(
            primary = Color(0xFFFFBF94),
            primaryVariant = lightNeutral,
            secondary = Color(0xFF6F03FF),
            background = lightNeutral,
            surface = lightNeutral,
            onPrimary = darkNeutral,
            onSecondary = lightNeutral,
            onBackground = darkNeutral,
            onSurface = darkNeutral,
        )

    /**
     * Keeps the same primary and secondary as lightColors, so only the neutral roles swap:
     * background and surface become darkNeutral, and every on-color becomes lightNeutral.
     */
    val darkColors: Colors =
        androidx.compose.material.darkColors(
            primary = Color(0xFFFFBF94),
            primaryVariant = lightWarning,
            secondary = Color(0xFF6F03FF),
            background = darkNeutral,
            surface = darkNeutral,
            onPrimary = lightNeutral,
            onSecondary = lightNeutral,
            onBackground = lightNeutral,
            onSurface = lightNeutral,
        )

    /**
     * No CustomColors constructor argument has a default, so a new token must get a value here and
     * in darkCustomColors before the code compiles; unselectedIndicator is selectedIndicator's
     * color at 40% alpha.
     */
    val lightCustomColors: CustomColors =
        CustomColors(
            selectedIndicator = Color(0xFFFFBF94),
            unselectedIndicator = Color(0xFFFFBF94).copy(alpha = 0.4f),
            secondaryBackground = lightAccent,
            tertiaryBackground = Color(0xFFECECEC),
            onBackgroundDarkVariant = darkNeutral.copy(alpha = 0.6f),
            surfaceVariant = Color(0xFFFFFFFF),
            surfaceDarkVariant = Color(0xFFEDEDED),
            onSurfaceDarkVariant = darkNeutral.copy(alpha = 0.6f),
            statusWarning = Color(0xFFFFF48D),
            onStatusWarning = darkNeutral,
            precipitationText = Color(0xFF1673CA),
            verticalDayCardBackground = darkNeutral.copy(alpha = 0.1f),
            defaultProfileImageBackground = Color(0xFFD2FCC3),
            defaultProfileImageOnBackground = darkNeutral,
            accentedTitle = Color(0xFF6F03FF),
            transparentSurface = lightNeutral.copy(alpha = 0.7f),
            textFieldBackground = darkNeutral.copy(alpha = 0.1f),
            editLocationVariant = darkNeutral,
            infoOnBackgroundText = darkNeutral.copy(alpha = 0.7f),
            cardBackgroundAlt = lightNeutral,
            jalleNiaNotLaunchedBackground = darkNeutral.copy(alpha = 0.2f),
            surveyTextColor = lightNeutral,
            surveyBackground = darkNeutral,
        )

    /**
     * selectedIndicator, unselectedIndicator, statusWarning, onStatusWarning and both
     * defaultProfileImage colors match the light set; accentedTitle and editLocationVariant take
     * 0xFFFFBF94 here, where the light set uses 0xFF6F03FF and darkNeutral, and the two survey
     * colors are inverted.
     */
    val darkCustomColors: CustomColors =
        CustomColors(
            selectedIndicator = Color(0xFFFFBF94),
            unselectedIndicator = Color(0xFFFFBF94).copy(alpha = 0.4f),
            secondaryBackground = Color(0xFF261E26),
            tertiaryBackground = darkNeutral,
            onBackgroundDarkVariant = lightNeutral.copy(alpha = 0.6f),
            surfaceVariant = Color(0xFF211429),
            surfaceDarkVariant = Color(0xFF271A2F),
            onSurfaceDarkVariant = lightNeutral.copy(alpha = 0.6f),
            statusWarning = Color(0xFFFFF48D),
            onStatusWarning = darkNeutral,
            precipitationText = Color(0xFF9CC5FA),
            verticalDayCardBackground = lightNeutral.copy(alpha = 0.1f),
            defaultProfileImageBackground = Color(0xFFD2FCC3),
            defaultProfileImageOnBackground = darkNeutral,
            accentedTitle = Color(0xFFFFBF94),
            transparentSurface = darkNeutral.copy(alpha = 0.7f),
            textFieldBackground = lightNeutral.copy(alpha = 0.1f),
            editLocationVariant = Color(0xFFFFBF94),
            infoOnBackgroundText = lightNeutral.copy(alpha = 0.7f),
            cardBackgroundAlt = lightNeutral.copy(alpha = 0.1f),
            jalleNiaNotLaunchedBackground = lightNeutral.copy(alpha = 0.2f),
            surveyTextColor = darkNeutral,
            surveyBackground = lightNeutral,
        )
}
