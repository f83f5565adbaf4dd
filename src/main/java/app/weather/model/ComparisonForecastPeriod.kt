/*
 * Carries only an Apollo InterfaceType descriptor, not an object type, with no data.
 */
package app.weather.model

import com.apollographql.apollo3.api.InterfaceType

class ComparisonForecastPeriod(
) {
    companion object {
        val descriptor: InterfaceType = InterfaceType("ComparisonForecastPeriod")
    }
}
