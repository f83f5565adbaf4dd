/*
 * Defines five UV index bands, each with integer bounds and a description string resource. Read
 * inclusively, the bands cover 0 to 100 without gaps.
 */
package app.weather.model2

import androidx.annotation.StringRes
import dk.tallazo.android.stormgeo.R

/**
 * Maps UV index values to categories and descriptions
 */
enum class UvIndexLevel(
    val minValue: Int,
    val maxValue: Int,
    @StringRes val descriptionRes: Int
) {
    LOW(0, 2, R.string.uv_index_low),
    MODERATE(3, 5, R.string.uv_index_moderate),
    HIGH(6, 7, R.string.uv_index_high),
    VERY_HIGH(8, 10, R.string.uv_index_very_high),
    EXTREME(11, 100, R.string.uv_index_extreme);

    companion object
}
