/*
 * Carries only an Apollo ObjectType descriptor named "Image", no instance data.
 */
package app.weather.model

import com.apollographql.apollo3.api.ObjectType

class Image(
) {
    companion object {
        val descriptor: ObjectType = ObjectType("Image")
    }
}
