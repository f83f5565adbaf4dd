/*
 * Builds the app's Material Typography from two font families and a fixed set of text styles. The
 * display family is passed as the default family, so Material fills it into every style that sets
 * no family: Display and H1 to H4. The other styles pin the condensed family. Styles map onto the
 * constructor's slots by position: Display becomes h1, H1 to H4 become h2 to h5, and H5Bold
 * becomes h6. H5 and H6Bold become subtitle1 and subtitle2, the two subtitles become body1 and
 * body2, then come button and caption, with H6SemiBold as overline.
 */
package app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import dk.tallazo.android.stormgeo.R

/**
 * Holds only values built once, when the object is first touched. The public weights are reused by
 * the font families below, so each face is registered under the same weight a style asks for.
 */
object AppTypography {
    //<editor-fold desc="Font Weights">
    val fontWeightRegular = FontWeight.Normal
    val fontWeightMedium = FontWeight.Medium
    val fontWeightBold = FontWeight.Bold
    val fontWeightLight = FontWeight.Light
    //</editor-fold>

    //<editor-fold desc="Font Families">
    private val displayFontFamily = FontFamily(
        arrayOf(
            Font(R.font.tv2_sans_display_regular, fontWeightRegular),
            Font(R.font.tv2_sans_display_medium, fontWeightMedium),
            Font(R.font.tv2_sans_display_bold, fontWeightBold)
        ).asList()
    )
    /**
     * Compose matches a style's weight against these faces, so a style asking for medium in this
     * family renders the condensed medium face.
     */
    private val condensedFontFamily = FontFamily(
        arrayOf(
            Font(R.font.tv2_sans_condensed_light, fontWeightLight),
            Font(R.font.tv2_sans_condensed_regular, fontWeightRegular),
            Font(R.font.tv2_sans_condensed_medium, fontWeightMedium),
            Font(R.font.tv2_sans_condensed_bold, fontWeightBold)
        ).asList()
    )
    //</editor-fold>

    //<editor-fold desc="Font Styles">

    private val styleDisplay = TextStyle(
        fontSize = 56.sp,
        fontWeight = fontWeightMedium,
        letterSpacing = 0.sp
    )

    /**
     * Medium weight and no family, so it picks up the display family through the Typography
     * default.
     */
    private val styleH1 = TextStyle(
        fontSize = 34.sp,
        fontWeight = fontWeightMedium,
        letterSpacing = 0.sp
    )

    private val styleH2 = TextStyle(
        fontSize = 28.sp,
        fontWeight = fontWeightBold,
        letterSpacing = 0.sp
    )

    private val styleH3 = TextStyle(
        fontSize = 22.sp,
        fontWeight = fontWeightBold,
        letterSpacing = 0.sp
    )

    private val styleH4 = TextStyle(
        fontSize = 20.sp,
        fontWeight = fontWeightBold,
        letterSpacing = 0.sp
    )

    private val styleH5Bold = TextStyle(
        fontSize = 18.sp,
        fontWeight = fontWeightBold,
        fontFamily = condensedFontFamily,
        letterSpacing = 0.sp
    )

    private val styleH5 = TextStyle(
        fontSize = 18.sp,
        fontWeight = fontWeightMedium,
        fontFamily = condensedFontFamily,
        letterSpacing = 0.sp
    )

    /**
     * Its 0.5 sp tracking, shared with H6SemiBold, and the 0.4 sp in caption are the only non-zero
     * letter spacings here.
     */
    private val styleH6Bold = TextStyle(
        fontSize = 16.sp,
        fontWeight = fontWeightBold,
        fontFamily = condensedFontFamily,
        letterSpacing = 0.5.sp
    )

    /**
     * Uses the bold weight at 14 sp and, as the last constructor argument, fills the overline
     * slot.
     */
    private val styleH6SemiBold = TextStyle(
        fontSize = 14.sp,
        fontWeight = fontWeightBold,
        fontFamily = condensedFontFamily,
        letterSpacing = 0.5.sp
    )

    private val styleSubtitle1 = TextStyle(
        fontSize = 16.sp,
        fontWeight = fontWeightRegular,
        fontFamily = condensedFontFamily,
        letterSpacing = 0.sp
    )

    private val styleSubtitle2 = TextStyle(
        fontSize = 14.sp,
        fontWeight = fontWeightRegular,
        fontFamily = condensedFontFamily,
        letterSpacing = 0.sp
    )

    private val styleButton = TextStyle(
        fontSize = 16.sp,
        fontWeight = fontWeightBold,
        fontFamily = condensedFontFamily,
        letterSpacing = 0.sp

    )

    /**
     * The smallest style at 12 sp, passed into the caption slot.
     */
    private val styleCaption = TextStyle(
        fontSize = 12.sp,
        fontWeight = fontWeightRegular,
        fontFamily = condensedFontFamily,
        letterSpacing = 0.4.sp
    )

    //</editor-fold>

    // Default font family first, then the text styles in the constructor's parameter order
    val typography = Typography(
        displayFontFamily,
        styleDisplay,
        styleH1,
        styleH2,
        styleH3,
        styleH4,
        styleH5Bold,
        styleH5,
        styleH6Bold,
        styleSubtitle1,
        styleSubtitle2,
        styleButton,
        styleCaption,
        styleH6SemiBold
    )
}
