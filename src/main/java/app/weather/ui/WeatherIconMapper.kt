/*
 * Turns a weather Symbol into resource ids through two separate when tables. The drawable table
 * always gives an id and falls back to unknown_symbol. The raw table gives null for any symbol it
 * does not list. The two tables use different resource names and cover different symbols, so
 * adding or renaming a symbol means changing both.
 */
package app.weather.ui

import dk.tallazo.android.stormgeo.R
import app.weather.model.Symbol

/**
 * Maps [Symbol] enum values to drawable resource IDs.
 */
object WeatherIconMapper {

    /**
     * Returns the drawable resource ID for the given weather [Symbol],
     * or the unknown symbol drawable when there is none.
     */
    fun drawableFor(symbol: Symbol?): Int = when (symbol) {
        Symbol.CLEAR_DAY -> R.drawable.sol_stor
        Symbol.CLOUDY_LIGHT_DAY -> R.drawable.sol_sky
        Symbol.PARTLY_CLOUDY_DAY -> R.drawable.sol_litensky
        Symbol.CLOUDY -> R.drawable.sky
        Symbol.RAIN_SHOWERS_DAY -> R.drawable.sol_sky_regn
        Symbol.RAIN_SHOWERS_THUNDER_DAY -> R.drawable.sol_lyn
        Symbol.SLEET_SHOWERS_DAY -> R.drawable.sol_sludd
        Symbol.SNOW_SHOWERS_DAY -> R.drawable.sol_sno
        // Plain rain, sleet, snow and fog symbols have no day or night variant and share one icon
        // at all times.
        Symbol.LIGHT_RAIN -> R.drawable.regn
        Symbol.RAIN -> R.drawable.regn_mye
        Symbol.THUNDER_RAIN -> R.drawable.regn_lyn
        Symbol.SLEET -> R.drawable.sludd
        Symbol.SNOW -> R.drawable.sno
        Symbol.THUNDER_SNOW -> R.drawable.sno_lyn
        Symbol.FOG -> R.drawable.take
        // The polar entries have their own icon set, separate from the day and night ones.
        Symbol.CLEAR_POLAR -> R.drawable.morketid
        Symbol.PARTLY_CLOUDY_POLAR -> R.drawable.morketid_sky
        Symbol.RAIN_SHOWERS_POLAR -> R.drawable.morketid_regn
        Symbol.SNOW_SHOWERS_POLAR -> R.drawable.morketid_sno
        // Night variants mirror the day group above. Each shower type has its own night icon.
        Symbol.CLEAR_NIGHT -> R.drawable.mane
        Symbol.CLOUDY_LIGHT_NIGHT -> R.drawable.mane_sky
        Symbol.PARTLY_CLOUDY_NIGHT -> R.drawable.mane_litensky
        Symbol.RAIN_SHOWERS_NIGHT -> R.drawable.mane_sky_regn
        Symbol.RAIN_SHOWERS_THUNDER_NIGHT -> R.drawable.mane_regn
        Symbol.SLEET_SHOWERS_NIGHT -> R.drawable.mane_sludd
        Symbol.SNOW_SHOWERS_NIGHT -> R.drawable.mane_sno
        else -> R.drawable.unknown_symbol
    }

    /**
     * Returns the raw resource ID if one exists for this symbol, null otherwise.
     */
    fun rawResourceFor(symbol: Symbol?): Int? = when (symbol) {
        // Raw names do not always match the drawable names. CLEAR_DAY is sol_stor as a drawable
        // but sun here.
        Symbol.CLEAR_DAY -> R.raw.sun
        Symbol.CLOUDY_LIGHT_DAY -> R.raw.sun_cloud
        Symbol.PARTLY_CLOUDY_DAY -> R.raw.sol_liten_sky
        Symbol.RAIN_SHOWERS_DAY -> R.raw.sun_rain
        Symbol.RAIN_SHOWERS_THUNDER_DAY -> R.raw.sol_lyn
        Symbol.SLEET_SHOWERS_DAY -> R.raw.sol_sludd
        Symbol.SNOW_SHOWERS_DAY -> R.raw.sol_sno
        Symbol.LIGHT_RAIN -> R.raw.cloud_rain
        Symbol.RAIN -> R.raw.regn_mye
        Symbol.THUNDER_RAIN -> R.raw.regn_lyn
        Symbol.SLEET -> R.raw.sludd
        Symbol.SNOW -> R.raw.cloud_snow
        Symbol.THUNDER_SNOW -> R.raw.sno_lyn
        Symbol.FOG -> R.raw.take
        Symbol.CLEAR_POLAR -> R.raw.morketid
        Symbol.PARTLY_CLOUDY_POLAR -> R.raw.morketid_sky
        Symbol.RAIN_SHOWERS_POLAR -> R.raw.morketid_regn
        Symbol.SNOW_SHOWERS_POLAR -> R.raw.morketid_sno
        // Only the four night shower symbols have raw resources. The other night symbols reach
        // else and return null.
        Symbol.RAIN_SHOWERS_NIGHT -> R.raw.mane_sky_regn
        Symbol.RAIN_SHOWERS_THUNDER_NIGHT -> R.raw.mane_regn_lyn
        Symbol.SLEET_SHOWERS_NIGHT -> R.raw.mane_sludd
        Symbol.SNOW_SHOWERS_NIGHT -> R.raw.mane_sno
        else -> null
    }
}
