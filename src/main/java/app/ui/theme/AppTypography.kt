package app.ui.theme

import b2.e_2
import b2.i_2
import splitinstall.a0_2
import dk.tallazo.android.stormgeo.R
import h0.h7_2
import x1.r_2

/**
 * Weights are public, while the families and styles stay private and reach callers only through
 * typography.
 */
object AppTypography {
    //<editor-fold desc="Font Weights">
    val fontWeightRegular = i_2.h
    val fontWeightMedium = i_2.i
    val fontWeightBold = i_2.j
    val fontWeightLight = i_2.g
    //</editor-fold>

    //<editor-fold desc="Font Families">
    private val displayFontFamily = e_2(
        arrayOf(
            a0_2.b(R.font.tv2_sans_display_regular, fontWeightRegular, 0, 4),
            a0_2.b(R.font.tv2_sans_display_medium, fontWeightMedium, 0, 4),
            a0_2.b(R.font.tv2_sans_display_bold, fontWeightBold, 0, 4)
        ).asList()
    )
    /**
     * Only this condensed family supplies a light weight; the display family above lists regular,
     * medium and bold.
     */
    private val condensedFontFamily = e_2(
        arrayOf(
            a0_2.b(R.font.tv2_sans_condensed_light, fontWeightLight, 0, 4),
            a0_2.b(R.font.tv2_sans_condensed_regular, fontWeightRegular, 0, 4),
            a0_2.b(R.font.tv2_sans_condensed_medium, fontWeightMedium, 0, 4),
            a0_2.b(R.font.tv2_sans_condensed_bold, fontWeightBold, 0, 4)
        ).asList()
    )
    //</editor-fold>

    //<editor-fold desc="Font Styles">

    private val styleDisplay = r_2(
        fontSize = f.e_2.v(56),
        fontWeight = fontWeightMedium,
        letterSpacing = f.e_2.v(0)
    )

    /**
     * Display and H1 to H4 set no font family; every style from H5 down sets the condensed family
     * explicitly.
     */
    private val styleH1 = r_2(
        fontSize = f.e_2.v(34),
        fontWeight = fontWeightMedium,
        letterSpacing = f.e_2.v(0)
    )

    private val styleH2 = r_2(
        fontSize = f.e_2.v(28),
        fontWeight = fontWeightBold,
        letterSpacing = f.e_2.v(0)
    )

    private val styleH3 = r_2(
        fontSize = f.e_2.v(22),
        fontWeight = fontWeightBold,
        letterSpacing = f.e_2.v(0)
    )

    private val styleH4 = r_2(
        fontSize = f.e_2.v(20),
        fontWeight = fontWeightBold,
        letterSpacing = f.e_2.v(0)
    )

    /**
     * H5Bold and H5 share size 18 and family, differing only in weight.
     */
    private val styleH5Bold = r_2(
        fontSize = f.e_2.v(18),
        fontWeight = fontWeightBold,
        fontFamily = condensedFontFamily,
        letterSpacing = f.e_2.v(0)
    )

    private val styleH5 = r_2(
        fontSize = f.e_2.v(18),
        fontWeight = fontWeightMedium,
        fontFamily = condensedFontFamily,
        letterSpacing = f.e_2.v(0)
    )

    /**
     * The H6 styles and the caption are the only ones with nonzero letter spacing.
     */
    private val styleH6Bold = r_2(
        fontSize = f.e_2.v(16),
        fontWeight = fontWeightBold,
        fontFamily = condensedFontFamily,
        letterSpacing = f.e_2.u(0.5)
    )

    /**
     * Same family, weight and spacing as H6Bold, but size 14 instead of 16.
     */
    private val styleH6SemiBold = r_2(
        fontSize = f.e_2.v(14),
        fontWeight = fontWeightBold,
        fontFamily = condensedFontFamily,
        letterSpacing = f.e_2.u(0.5)
    )

    private val styleSubtitle1 = r_2(
        fontSize = f.e_2.v(16),
        fontWeight = fontWeightRegular,
        fontFamily = condensedFontFamily,
        letterSpacing = f.e_2.v(0)
    )

    private val styleSubtitle2 = r_2(
        fontSize = f.e_2.v(14),
        fontWeight = fontWeightRegular,
        fontFamily = condensedFontFamily,
        letterSpacing = f.e_2.v(0)
    )

    /**
     * Button matches Subtitle1 in size and family but uses the bold weight.
     */
    private val styleButton = r_2(
        fontSize = f.e_2.v(16),
        fontWeight = fontWeightBold,
        fontFamily = condensedFontFamily,
        letterSpacing = f.e_2.v(0)

    )

    private val styleCaption = r_2(
        fontSize = f.e_2.v(12),
        fontWeight = fontWeightRegular,
        fontFamily = condensedFontFamily,
        letterSpacing = f.e_2.u(0.4)
    )

    //</editor-fold>

    // Default font family first, then the text styles in the constructor's parameter order
    val typography = h7_2(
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
