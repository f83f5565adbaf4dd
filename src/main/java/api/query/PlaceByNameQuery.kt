/*
 * Builds the compiled selection tree for the placeByName lookup, which takes one name variable and
 * returns places whose fields come from PositionFields.fields.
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

internal object PlaceByNameQuery {

    /**
     * Shares PositionFields.fields with PlaceByPositionQuery, so both lookups return the same
     * place fields.
     */
    private val selections: List<CompiledSelection> = listOf(
        CompiledField.Builder("__typename", CompiledStringType.notNull()).build(),
        CompiledFragment.Builder(
            "Place",
            listOf("Place")
        ).selections(PositionFields.fields).build()
    )

    /**
     * The result is typed as a non-null list of non-null Place entries; each entry gets the Place
     * fragment above.
     */
    val rootFields: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            "placeByName",
            CompiledListType(Place.descriptor.notNull()).notNull()
        ).arguments(
            listOf(
                CompiledArgument("name", CompiledVariable("name"))
            )
        ).selections(selections).build()
    )
}
