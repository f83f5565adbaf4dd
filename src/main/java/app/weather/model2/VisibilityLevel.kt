/*
 * Defines four visibility bands from best to worst, each with integer bounds and a description
 * string. Read inclusively, they cover 0 to Int.MAX_VALUE without gaps.
 */
package app.weather.model2

import androidx.annotation.StringRes
import dk.tallazo.android.stormgeo.R

/**
 * Maps visibility values to categories and descriptions
 */
enum class VisibilityLevel(
    val minValue: Int,
    val maxValue: Int,
    @StringRes val descriptionRes: Int
) {
    GOOD(10000, Int.MAX_VALUE, R.string.visibility_good),
    MODERATE(4000, 9999, R.string.visibility_moderate),
    POOR(1000, 3999, R.string.visibility_poor),
    FOG(0, 999, R.string.visibility_none);

    companion object
}
