/*
 * Carries only an Apollo ObjectType descriptor named "Day", no instance data.
 */
package app.weather.model

import com.apollographql.apollo3.api.ObjectType

class Day(
) {
    companion object {
        val descriptor: ObjectType = ObjectType("Day")
    }
}
