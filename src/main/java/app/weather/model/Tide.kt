/*
 * Carries only an Apollo ObjectType descriptor named "Tide", no instance data.
 */
package app.weather.model

import com.apollographql.apollo3.api.ObjectType

class Tide(
) {
    companion object {
        val descriptor: ObjectType = ObjectType("Tide")
    }
}
