/*
 * Carries only an Apollo ObjectType descriptor named "PageInfoWinner", no instance data.
 */
package app.weather.model

import com.apollographql.apollo3.api.ObjectType

class PageInfoWinner(
) {
    companion object {
        val descriptor: ObjectType = ObjectType("PageInfoWinner")
    }
}
