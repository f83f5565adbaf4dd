/*
 * Carries only an Apollo ObjectType descriptor named "Winner", no instance data.
 */
package app.weather.model

import com.apollographql.apollo3.api.ObjectType

class Winner(
) {
    companion object {
        val descriptor: ObjectType = ObjectType("Winner")
    }
}
