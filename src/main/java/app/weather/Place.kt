/*
 * Describes a place with a required id, name and description; its optional position is wrapped
 * with a __typename and a Fragments holder around app.weather.Position.
 */
package app.weather
import com.apollographql.apollo3.api.Fragment

data class Place(
    val area: String?,
    val id: String,
    val name: String,
    val countryName: String?,
    val description: String,
    val position: Position?,
) : Fragment.Data {
    data class Position(
        val __typename: String,
        val fragments: Fragments
    ) {
        data class Fragments(
            val position: app.weather.Position
        )
    }
}
