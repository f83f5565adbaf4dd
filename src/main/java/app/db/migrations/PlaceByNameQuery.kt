/*
 * Describes a GraphQL query that looks up places by name and returns every match. The name is the
 * only variable; the adapter parses the placeByName array into Data. Each element keeps its
 * __typename beside a Place read from the place fragment: area, id, name, country name,
 * description, and a position with latitude and longitude.
 */
package app.db.migrations

import app.forecast2.PlaceByNameAdapter
import api.query.PlaceByNameQuery as PlaceByNameQuerySelections
import app.weather.Place
import app.weather.model.Query
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

data class PlaceByNameQuery(val name:String): com.apollographql.apollo3.api.Query<PlaceByNameQuery.Data> {
    override fun adapter(): Adapter<Data> {
        return PlaceByNameAdapter.obj()
    }

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // The key must match $name in document().
        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, name)
    }


    override fun rootField(): CompiledField {
        return CompiledField.Builder(
                name = "data",
                type = Query.descriptor
        )
                .selections(selections = PlaceByNameQuerySelections.rootFields)
                .build()
    }


    override fun id(): String {
        return "273cc8149392b7be1e67efb6d95ad575759018bdf840c6231d5a7baf732c8af4"
    }


    override fun document(): String {
        return "query PlaceByName(\$name: String!) { placeByName(name: \$name) { __typename ...place } }  fragment position on Position { latitude longitude }  fragment place on Place { area id name countryName description position { __typename ...position } }"
    }


    override fun name(): String {
        return "PlaceByName"
    }


    /**
     * Several places can share a name, so the result is a list; it is non-null, and an empty list
     * means no match.
     */
    data class Data(val placeByName: List<PlaceByName>) : com.apollographql.apollo3.api.Query.Data



    data class PlaceByName(val __typename: String,val fragments: Fragments) {

        data class Fragments(val place: Place)
    }

}
