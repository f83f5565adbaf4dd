/*
 * Color levels whose rawValue equals each constant's name; the Apollo enum descriptor is named
 * Color, not Color2.
 */
package app.weather.model

import com.apollographql.apollo3.api.EnumType

enum class Color2(val rawValue: String) {
    GREEN(rawValue = "GREEN"),
    YELLOW(rawValue = "YELLOW"),
    ORANGE(rawValue = "ORANGE"),
    RED(rawValue = "RED"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val descriptor: EnumType = EnumType("Color")
    }
}
