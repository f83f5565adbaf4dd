/*
 * Converts a place's JSON object to and from a Place value as an Apollo Adapter. toJson writes the
 * six keys in RESPONSE_FIELDS order, and fromJson matches each name to its index in that list, so
 * input order is free. The nested position object is handled by TypenameFragmentsAdapter, wrapped
 * to open and close the object and to allow null. id, name and description are required; area,
 * countryName and position may be absent or null.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PlaceAdapter : Adapter<Place> {
    /**
     * Branch indices in fromJson follow this order: "area" is 0, "id" is 1 and "position" is 5.
     */
    val RESPONSE_FIELDS = listOf(
        "area",
        "id",
        "name",
        "countryName",
        "description",
        "position"
    )

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Place,
    ) {
        writer.name("area")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.area)

        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("name")
        StringAdapter.toJson(writer, customScalarAdapters, value.name)

        writer.name("countryName")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.countryName)

        writer.name("description")
        StringAdapter.toJson(writer, customScalarAdapters, value.description)

        writer.name("position")
        // nullable writes a JSON null when value.position is null instead of calling the wrapped
        // adapter.
        TypenameFragmentsAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.position)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Place {
        var area: String? = null
        var id: String? = null
        var name: String? = null
        var countryName: String? = null
        var description: String? = null
        var position: Place.Position? = null
        // One key and its value are read per pass; repeated keys overwrite and absent keys leave
        // null. Any selectName result outside 0..5 ends the loop.
        while (true) {
            when (reader.selectName(RESPONSE_FIELDS)) {
                0 -> area = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                2 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> countryName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> description = StringAdapter.fromJson(reader, customScalarAdapters)
                5 -> position = TypenameFragmentsAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // id!!, name!! and description!! throw NullPointerException if those keys never appeared
        // in the object.
        return Place(
            area = area,
            id = id!!,
            name = name!!,
            countryName = countryName,
            description = description!!,
            position = position
        )
    }
}
