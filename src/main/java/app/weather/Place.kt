package app.weather

/**
 * id, name and description are always present, while area, countryName and position may be null.
 */
data class Place(
    val area: String?,
    val id: String,
    val name: String,
    val countryName: String?,
    val description: String,
    val position: Position?,
) : y6.z_2.a_2 {
    data class Position(
        val __typename: String,
        val fragments: Fragments
    ) {
        data class Fragments(
            val position: app.weather.Position
        )
    }
}
