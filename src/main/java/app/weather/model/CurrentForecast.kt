/*
 * Carries only an Apollo ObjectType descriptor named "CurrentForecast", no instance data.
 */
package app.weather.model

import com.apollographql.apollo3.api.ObjectType

class CurrentForecast(
) {
    companion object {
        val descriptor: ObjectType = ObjectType("CurrentForecast")
    }
}
