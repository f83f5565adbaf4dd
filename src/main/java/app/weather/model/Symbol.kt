/*
 * Weather symbol codes, each rawValue identical to its constant name, with day, night and polar
 * variants of clear, cloudy and shower conditions. The companion holds the Apollo enum descriptor
 * named Symbol.
 */
package app.weather.model

import com.apollographql.apollo3.api.EnumType

enum class Symbol(val rawValue: String) {
    /**
     * UNKNOWN has ordinal 0, so it comes first in values() and sorts before every real symbol.
     */
    UNKNOWN(rawValue = "UNKNOWN"),
    CLEAR_DAY(rawValue = "CLEAR_DAY"),
    CLOUDY_LIGHT_DAY(rawValue = "CLOUDY_LIGHT_DAY"),
    PARTLY_CLOUDY_DAY(rawValue = "PARTLY_CLOUDY_DAY"),
    CLOUDY(rawValue = "CLOUDY"),
    RAIN_SHOWERS_DAY(rawValue = "RAIN_SHOWERS_DAY"),
    RAIN_SHOWERS_THUNDER_DAY(rawValue = "RAIN_SHOWERS_THUNDER_DAY"),
    SLEET_SHOWERS_DAY(rawValue = "SLEET_SHOWERS_DAY"),
    SNOW_SHOWERS_DAY(rawValue = "SNOW_SHOWERS_DAY"),
    LIGHT_RAIN(rawValue = "LIGHT_RAIN"),
    RAIN(rawValue = "RAIN"),
    THUNDER_RAIN(rawValue = "THUNDER_RAIN"),
    SLEET(rawValue = "SLEET"),
    SNOW(rawValue = "SNOW"),
    THUNDER_SNOW(rawValue = "THUNDER_SNOW"),
    FOG(rawValue = "FOG"),
    CLEAR_POLAR(rawValue = "CLEAR_POLAR"),
    PARTLY_CLOUDY_POLAR(rawValue = "PARTLY_CLOUDY_POLAR"),
    RAIN_SHOWERS_POLAR(rawValue = "RAIN_SHOWERS_POLAR"),
    SNOW_SHOWERS_POLAR(rawValue = "SNOW_SHOWERS_POLAR"),
    CLEAR_NIGHT(rawValue = "CLEAR_NIGHT"),
    CLOUDY_LIGHT_NIGHT(rawValue = "CLOUDY_LIGHT_NIGHT"),
    PARTLY_CLOUDY_NIGHT(rawValue = "PARTLY_CLOUDY_NIGHT"),
    RAIN_SHOWERS_NIGHT(rawValue = "RAIN_SHOWERS_NIGHT"),
    RAIN_SHOWERS_THUNDER_NIGHT(rawValue = "RAIN_SHOWERS_THUNDER_NIGHT"),
    SLEET_SHOWERS_NIGHT(rawValue = "SLEET_SHOWERS_NIGHT"),
    SNOW_SHOWERS_NIGHT(rawValue = "SNOW_SHOWERS_NIGHT"),
    /**
     * A separate constant from UNKNOWN, with its own rawValue and ordinal, so code matching one
     * never matches the other.
     */
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val descriptor: EnumType = EnumType("Symbol")
    }
}
