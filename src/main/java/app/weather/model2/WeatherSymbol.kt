/*
 * Lists weather conditions keyed by a lowercase symbol string, each with an English description, a
 * numeric id and a drawable from the feature_frontpage R class. Callers turn a raw symbol string
 * into an entry with fromSymbol, which gives null for anything not listed, and then read the icon
 * and text off the entry. Unlike the other level enums, descriptions here are fixed English text
 * rather than string resources.
 */
package app.weather.model2

import androidx.annotation.DrawableRes
import dk.tallazo.android.stormgeo.feature_frontpage.R

/**
 * Represents weather symbols with their IDs, descriptions, and icons
 */
enum class WeatherSymbol(
    val symbol: String,
    val description: String,
    val id: Int,
    @DrawableRes val iconRes: Int
) {
    /**
     * A day and night pair shares its description and id and differs only in the symbol suffix and
     * in iconRes; for example, CLEARSKY_DAY and CLEARSKY_NIGHT both have id 1 but use _01d and
     * _01n. Only such pairs share an id, so an id alone cannot pick one entry.
     */
    CLEARSKY_DAY("clearsky_day", "Clear sky", 1, R.drawable._01d),
    CLEARSKY_NIGHT("clearsky_night", "Clear sky", 1, R.drawable._01n),
    /**
     * An entry without a _DAY or _NIGHT suffix has a single icon for every time of day, with no d
     * or n in the drawable name.
     */
    CLOUDY("cloudy", "Cloudy", 4, R.drawable._04),
    FAIR_DAY("fair_day", "Fair", 2, R.drawable._02d),
    FAIR_NIGHT("fair_night", "Fair", 2, R.drawable._02n),
    FOG("fog", "Fog", 15, R.drawable._15),
    HEAVYRAIN("heavyrain", "Heavy rain", 10, R.drawable._10),
    HEAVYRAINANDTHUNDER("heavyrainandthunder", "Heavy rain and thunder", 11, R.drawable._11),
    HEAVYRAINSHOWERS_DAY("heavyrainshowers_day", "Heavy rain showers", 41, R.drawable._41d),
    HEAVYRAINSHOWERS_NIGHT("heavyrainshowers_night", "Heavy rain showers", 41, R.drawable._41n),
    HEAVYRAINSHOWERSANDTHUNDER_DAY("heavyrainshowersandthunder_day", "Heavy rain showers and thunder", 25, R.drawable._25d),
    HEAVYRAINSHOWERSANDTHUNDER_NIGHT("heavyrainshowersandthunder_night", "Heavy rain showers and thunder", 25, R.drawable._25n),
    HEAVYSLEET("heavysleet", "Heavy sleet", 48, R.drawable._48),
    HEAVYSLEETANDTHUNDER("heavysleetandthunder", "Heavy sleet and thunder", 32, R.drawable._32),
    HEAVYSLEETSHOWERS_DAY("heavysleetshowers_day", "Heavy sleet showers", 43, R.drawable._43d),
    HEAVYSLEETSHOWERS_NIGHT("heavysleetshowers_night", "Heavy sleet showers", 43, R.drawable._43n),
    HEAVYSLEETSHOWERSANDTHUNDER_DAY("heavysleetshowersandthunder_day", "Heavy sleet showers and thunder", 27, R.drawable._27d),
    HEAVYSLEETSHOWERSANDTHUNDER_NIGHT("heavysleetshowersandthunder_night", "Heavy sleet showers and thunder", 27, R.drawable._27n),
    HEAVYSNOW("heavysnow", "Heavy snow", 50, R.drawable._50),
    HEAVYSNOWANDTHUNDER("heavysnowandthunder", "Heavy snow and thunder", 34, R.drawable._34),
    HEAVYSNOWSHOWERS_DAY("heavysnowshowers_day", "Heavy snow showers", 45, R.drawable._45d),
    HEAVYSNOWSHOWERS_NIGHT("heavysnowshowers_night", "Heavy snow showers", 45, R.drawable._45n),
    HEAVYSNOWSHOWERSANDTHUNDER_DAY("heavysnowshowersandthunder_day", "Heavy snow showers and thunder", 29, R.drawable._29d),
    HEAVYSNOWSHOWERSANDTHUNDER_NIGHT("heavysnowshowersandthunder_night", "Heavy snow showers and thunder", 29, R.drawable._29n),
    /**
     * Ids do not rise with intensity: LIGHTRAIN is 46 while RAIN is 9 and HEAVYRAIN is 10, so
     * comparing ids says nothing about how severe the weather is.
     */
    LIGHTRAIN("lightrain", "Light rain", 46, R.drawable._46),
    LIGHTRAINANDTHUNDER("lightrainandthunder", "Light rain and thunder", 30, R.drawable._30),
    LIGHTRAINSHOWERS_DAY("lightrainshowers_day", "Light rain showers", 40, R.drawable._40d),
    LIGHTRAINSHOWERS_NIGHT("lightrainshowers_night", "Light rain showers", 40, R.drawable._40n),
    LIGHTRAINSHOWERSANDTHUNDER_DAY("lightrainshowersandthunder_day", "Light rain showers and thunder", 24, R.drawable._24d),
    LIGHTRAINSHOWERSANDTHUNDER_NIGHT("lightrainshowersandthunder_night", "Light rain showers and thunder", 24, R.drawable._24n),
    LIGHTSLEET("lightsleet", "Light sleet", 47, R.drawable._47),
    LIGHTSLEETANDTHUNDER("lightsleetandthunder", "Light sleet and thunder", 31, R.drawable._31),
    LIGHTSLEETSHOWERS_DAY("lightsleetshowers_day", "Light sleet showers", 42, R.drawable._42d),
    LIGHTSLEETSHOWERS_NIGHT("lightsleetshowers_night", "Light sleet showers", 42, R.drawable._42n),
    LIGHTSNOW("lightsnow", "Light snow", 49, R.drawable._49),
    LIGHTSNOWANDTHUNDER("lightsnowandthunder", "Light snow and thunder", 33, R.drawable._33),
    LIGHTSNOWSHOWERS_DAY("lightsnowshowers_day", "Light snow showers", 44, R.drawable._44d),
    LIGHTSNOWSHOWERS_NIGHT("lightsnowshowers_night", "Light snow showers", 44, R.drawable._44n),
    LIGHTSSLEETSHOWERSANDTHUNDER_DAY("lightssleetshowersandthunder_day", "Light sleet showers and thunder", 26, R.drawable._26d),
    LIGHTSSLEETSHOWERSANDTHUNDER_NIGHT("lightssleetshowersandthunder_night", "Light sleet showers and thunder", 26, R.drawable._26n),
    LIGHTSSNOWSHOWERSANDTHUNDER_DAY("lightssnowshowersandthunder_day", "Light snow showers and thunder", 28, R.drawable._28d),
    LIGHTSSNOWSHOWERSANDTHUNDER_NIGHT("lightssnowshowersandthunder_night", "Light snow showers and thunder", 28, R.drawable._28n),
    PARTLYCLOUDY_DAY("partlycloudy_day", "Partly cloudy", 3, R.drawable._03d),
    PARTLYCLOUDY_NIGHT("partlycloudy_night", "Partly cloudy", 3, R.drawable._03n),
    RAIN("rain", "Rain", 9, R.drawable._09),
    RAINANDTHUNDER("rainandthunder", "Rain and thunder", 22, R.drawable._22),
    RAINSHOWERS_DAY("rainshowers_day", "Rain showers", 5, R.drawable._05d),
    RAINSHOWERS_NIGHT("rainshowers_night", "Rain showers", 5, R.drawable._05n),
    RAINSHOWERSANDTHUNDER_DAY("rainshowersandthunder_day", "Rain showers and thunder", 6, R.drawable._06d),
    RAINSHOWERSANDTHUNDER_NIGHT("rainshowersandthunder_night", "Rain showers and thunder", 6, R.drawable._06n),
    SLEET("sleet", "Sleet", 12, R.drawable._12),
    SLEETANDTHUNDER("sleetandthunder", "Sleet and thunder", 23, R.drawable._23),
    SLEETSHOWERS_DAY("sleetshowers_day", "Sleet showers", 7, R.drawable._07d),
    SLEETSHOWERS_NIGHT("sleetshowers_night", "Sleet showers", 7, R.drawable._07n),
    SLEETSHOWERSANDTHUNDER_DAY("sleetshowersandthunder_day", "Sleet showers and thunder", 20, R.drawable._20d),
    SLEETSHOWERSANDTHUNDER_NIGHT("sleetshowersandthunder_night", "Sleet showers and thunder", 20, R.drawable._20n),
    SNOW("snow", "Snow", 13, R.drawable._13),
    SNOWANDTHUNDER("snowandthunder", "Snow and thunder", 14, R.drawable._14),
    SNOWSHOWERS_DAY("snowshowers_day", "Snow showers", 8, R.drawable._08d),
    SNOWSHOWERS_NIGHT("snowshowers_night", "Snow showers", 8, R.drawable._08n),
    SNOWSHOWERSANDTHUNDER_DAY("snowshowersandthunder_day", "Snow showers and thunder", 21, R.drawable._21d),
    /**
     * Entries are declared alphabetically by symbol, and fromSymbol searches in this order.
     * Because every symbol string is distinct, reordering cannot change which entry a lookup
     * returns.
     */
    SNOWSHOWERSANDTHUNDER_NIGHT("snowshowersandthunder_night", "Snow showers and thunder", 21, R.drawable._21n);

    companion object {
        /**
         * Matches by exact, case-sensitive string equality and returns the matching entry or null.
         * For example, "fair_night" gives FAIR_NIGHT, but "Fair_night", an empty string or any
         * unlisted text gives null.
         */
        fun fromSymbol(symbol: String): WeatherSymbol? {
            // values() builds a new array on each call, so every lookup allocates and then scans
            // up to all 62 entries in turn; at most one entry can match.
            return values().find { it.symbol == symbol }
        }
    }
}
