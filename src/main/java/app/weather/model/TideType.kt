/*
 * Tide kinds HIGH and LOW plus UNKNOWN__, with an Apollo enum descriptor named TideType.
 */
package app.weather.model

import com.apollographql.apollo3.api.EnumType

enum class TideType(val rawValue: String) {
    HIGH(rawValue = "HIGH"),
    LOW(rawValue = "LOW"),
    UNKNOWN__(rawValue = "UNKNOWN__");

    companion object {
        val descriptor: EnumType = EnumType("TideType")
    }
}
