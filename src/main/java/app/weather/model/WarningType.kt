/*
 * Warning categories, each rawValue identical to its constant name, with an Apollo enum descriptor
 * named WarningType.
 */
package app.weather.model

import com.apollographql.apollo3.api.EnumType

enum class WarningType(val rawValue: String) {
    UNKNOWN(rawValue = "UNKNOWN"),
    TEMPERATURE_HIGH(rawValue = "TEMPERATURE_HIGH"),
    TEMPERATURE_LOW(rawValue = "TEMPERATURE_LOW"),
    WIND(rawValue = "WIND"),
    PRECIPITATION(rawValue = "PRECIPITATION"),
    THUNDER(rawValue = "THUNDER"),
    AVALANCHE(rawValue = "AVALANCHE"),
    FLOOD(rawValue = "FLOOD"),
    LANDSLIDE(rawValue = "LANDSLIDE"),
    POLLEN(rawValue = "POLLEN"),
    AIR_POLUTION(rawValue = "AIR_POLUTION"),
    FOREST_FIRE(rawValue = "FOREST_FIRE"),
    /**
     * Distinct from UNKNOWN above: each has its own rawValue and ordinal, so a check for one never
     * matches the other.
     */
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val descriptor: EnumType = EnumType("WarningType")
    }
}
