/*
 * Maps a warning type and level colour to a drawable resource id. Most types have only orange and
 * yellow icons, so any level other than ORANGE, RED included, gets the yellow one. Pollen and
 * forest fire have extra variants, and types without a branch fall back to an unknown yellow icon.
 */
package app.forecast3

import androidx.annotation.DrawableRes
import dk.tallazo.android.stormgeo.feature_frontpage.R
import app.weather.model.Color2
import app.weather.model.WarningType

/**
 * Example: WIND with RED returns the yellow wind icon, while FOREST_FIRE with RED returns the red
 * forest fire icon.
 */
@DrawableRes
fun WarningType.warningIconRes(level: Color2): Int {
    // The trailing else catches every type without its own branch, whatever the level.
    return when (this) {
        WarningType.PRECIPITATION -> when (level) {
            Color2.ORANGE -> R.drawable.ic_precipitation_orange
            else -> R.drawable.ic_precipitation_yellow
        }
        WarningType.AIR_POLUTION -> when (level) {
            Color2.ORANGE -> R.drawable.ic_air_polution_orange
            else -> R.drawable.ic_air_polution_yellow
        }
        WarningType.AVALANCHE -> when (level) {
            Color2.ORANGE -> R.drawable.ic_avalanche_orange
            else -> R.drawable.ic_avalanche_yellow
        }
        WarningType.LANDSLIDE -> when (level) {
            Color2.ORANGE -> R.drawable.ic_landslide_orange
            else -> R.drawable.ic_landslide_yellow
        }
        WarningType.FLOOD -> when (level) {
            Color2.ORANGE -> R.drawable.ic_flood_orange
            else -> R.drawable.ic_flood_yellow
        }
        WarningType.TEMPERATURE_HIGH -> when (level) {
            Color2.ORANGE -> R.drawable.ic_temperature_high_orange
            else -> R.drawable.ic_temperature_high_yellow
        }
        WarningType.TEMPERATURE_LOW -> when (level) {
            Color2.ORANGE -> R.drawable.ic_temperature_low_orange
            else -> R.drawable.ic_temperature_low_yellow
        }
        WarningType.WIND -> when (level) {
            Color2.ORANGE -> R.drawable.ic_wind_orange
            else -> R.drawable.ic_wind_yellow
        }
        WarningType.THUNDER -> when (level) {
            Color2.ORANGE -> R.drawable.ic_thunder_orange
            else -> R.drawable.ic_thunder_yellow
        }
        WarningType.POLLEN -> when (level) {
            // Pollen treats RED like ORANGE, and any level other than ORANGE, RED or YELLOW gets
            // the turkis variant.
            Color2.ORANGE, Color2.RED -> R.drawable.ic_pollen_orange
            Color2.YELLOW -> R.drawable.ic_pollen_yellow
            else -> R.drawable.ic_pollen_turkis
        }
        // Forest fire is the only type with its own red icon; any other level not ORANGE falls to
        // yellow.
        WarningType.FOREST_FIRE -> when (level) {
            Color2.ORANGE -> R.drawable.ic_forest_fire_orange
            Color2.RED -> R.drawable.ic_forest_fire_red
            else -> R.drawable.ic_forest_fire_yellow
        }
        else -> R.drawable.ic_unknown_yellow
    }
}
