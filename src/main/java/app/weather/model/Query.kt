/*
 * Carries only an Apollo ObjectType descriptor named "Query", no instance data.
 */
package app.weather.model

import com.apollographql.apollo3.api.ObjectType

class Query(
) {
    companion object {
        val descriptor: ObjectType = ObjectType("Query")
    }
}
