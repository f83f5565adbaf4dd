/*
 * Carries only an Apollo ObjectType descriptor named "Warning", no instance data.
 */
package app.weather.model

import com.apollographql.apollo3.api.ObjectType

class Warning(
) {
    companion object {
        val descriptor: ObjectType = ObjectType("Warning")
    }
}
