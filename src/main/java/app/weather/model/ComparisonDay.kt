/*
 * Carries only an Apollo ObjectType descriptor named "ComparisonDay", no instance data.
 */
package app.weather.model

import com.apollographql.apollo3.api.ObjectType

class ComparisonDay(
) {
    companion object {
        val descriptor: ObjectType = ObjectType("ComparisonDay")
    }
}
