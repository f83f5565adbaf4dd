/*
 * Builds the compiled selection tree for placeByPosition, which looks places up by coordinates and
 * selects the same Place fields as placeByName.
 */
package api.query

import app.selections.PositionFields
import app.weather.model.Place
import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledListType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull

internal object PlaceByPositionQuery {

    private val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder(
            "Place",
            listOf("Place")
        ).selections(PositionFields.fields).build()
    )

    /**
     * latitude and longitude each bind to a variable of the same name; the result is a non-null
     * list of non-null Place, each read through the __typename check and Place fragment above.
     */
    val rootFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "placeByPosition",
            CompiledListType(Place.descriptor.notNull()).notNull()
        ).arguments(
            listOf(
                CompiledArgument("latitude", CompiledVariable("latitude")),
                CompiledArgument("longitude", CompiledVariable("longitude"))
            )
        ).selections(selections).build()
    )
}
