/*
 * Maps a weather Symbol to a localized accessibility description through stringResource, so it
 * runs only inside composition. The receiver form, Symbol.symbolDescription, forwards to the same
 * mapping under a separate JVM name so both signatures can coexist. Day, night and polar variants
 * each have their own string, letting screen readers distinguish conditions the icons show
 * visually.
 */
package weather

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dk.tallazo.android.stormgeo.R
import app.weather.model.Symbol

@Composable
fun symbolDescription(symbol: Symbol) =
        stringResource(
                when (symbol) {
                    Symbol.CLEAR_DAY -> R.string.acc_clear_day
                    Symbol.CLOUDY_LIGHT_DAY -> R.string.acc_cloudy_light_day
                    Symbol.PARTLY_CLOUDY_DAY -> R.string.acc_partly_cloudy_day
                    Symbol.CLOUDY -> R.string.acc_cloudy
                    Symbol.RAIN_SHOWERS_DAY -> R.string.acc_rain_showers_day
                    Symbol.RAIN_SHOWERS_THUNDER_DAY -> R.string.acc_rain_showers_thunder_day
                    Symbol.SLEET_SHOWERS_DAY -> R.string.acc_sleet_showers_day
                    Symbol.SNOW_SHOWERS_DAY -> R.string.acc_snow_showers_day
                    Symbol.LIGHT_RAIN -> R.string.acc_light_rain
                    Symbol.RAIN -> R.string.acc_rain
                    Symbol.THUNDER_RAIN -> R.string.acc_thunder_rain
                    Symbol.SLEET -> R.string.acc_sleet
                    Symbol.SNOW -> R.string.acc_snow
                    Symbol.THUNDER_SNOW -> R.string.acc_thunder_snow
                    Symbol.FOG -> R.string.acc_fog
                    Symbol.CLEAR_POLAR -> R.string.acc_clear_polar
                    Symbol.PARTLY_CLOUDY_POLAR -> R.string.acc_partly_cloudy_polar
                    Symbol.RAIN_SHOWERS_POLAR -> R.string.acc_rain_showers_polar
                    Symbol.SNOW_SHOWERS_POLAR -> R.string.acc_snow_showers_polar
                    Symbol.CLEAR_NIGHT -> R.string.acc_clear_night
                    Symbol.CLOUDY_LIGHT_NIGHT -> R.string.acc_cloudy_light_night
                    Symbol.PARTLY_CLOUDY_NIGHT -> R.string.acc_partly_cloudy_night
                    Symbol.RAIN_SHOWERS_NIGHT -> R.string.acc_rain_showers_night
                    Symbol.RAIN_SHOWERS_THUNDER_NIGHT -> R.string.acc_rain_showers_thunder_night
                    Symbol.SLEET_SHOWERS_NIGHT -> R.string.acc_sleet_showers_night
                    Symbol.SNOW_SHOWERS_NIGHT -> R.string.acc_snow_showers_night
                    // The when has no else branch, so as an expression it must cover every Symbol
                    // value; a new constant will not compile until it is mapped here. Both unknown
                    // constants share a single fallback string.
                    Symbol.UNKNOWN,
                    Symbol.UNKNOWN__,
                    -> R.string.acc_unknown_weather_symbol
                }
        )

/** The receiver form, as the forecast rows call it. */
@Composable
@JvmName("symbolDescriptionOf")
fun Symbol.symbolDescription() = symbolDescription(this)
