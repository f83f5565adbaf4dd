/*
 * Maps an avatar API record to AvatarModel, keeping the raw color string and also parsing it to a
 * color int.
 */
package app.mapping

import android.graphics.Color
import avatar.AvatarModel
import no.tv2.android.lib.data.sumo.profiles.model.AvatarApi

class AvatarMapper {

    fun map(api: AvatarApi): AvatarModel =
        AvatarModel(
            id = api.id,
            colorApi = api.color,
            color = parseColorOr(api.color, Color.WHITE),
            url = api.url,
        )

    fun parseColorOr(colorString: String?, default: Int): Int =
        try {
            // Null gives the default; an unparseable string such as "#zz" makes parseColor throw
            // IllegalArgumentException, which is caught below.
            colorString?.let(Color::parseColor) ?: default
        } catch (e: IllegalArgumentException) {
            default
        }
}
