/*
 * Carries only an Apollo ObjectType descriptor named "PageInfoImage", no instance data.
 */
package app.weather.model

import com.apollographql.apollo3.api.ObjectType

class PageInfoImage(
) {
    companion object {
        val descriptor: ObjectType = ObjectType("PageInfoImage")
    }
}
