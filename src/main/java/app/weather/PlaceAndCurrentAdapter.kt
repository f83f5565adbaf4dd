/*
 * Maps the object holding place and current to ShortForecastFragment and back. Each field is an
 * optional nested object read through a buffered adapter: PlaceAdapter4 for place and
 * ShortForecastFragmentAdapter for current. The buffering lets those adapters rewind inside the
 * object and read their fragments by __typename.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object PlaceAndCurrentAdapter : Adapter<ShortForecastFragment> {

    val RESPONSE_NAMES = listOf<String>("place", "current")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShortForecastFragment {
        var place: ShortForecastFragment.Place? = null
        var current: ShortForecastFragment.Current? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Both fields go through nullable() and get no !! below, so a missing place or current
                // stays null.
                0 -> place = PlaceAdapter4.obj(true).nullable().fromJson(reader, customScalarAdapters)
                1 -> current = ShortForecastFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Unlike the !! pattern in other adapters, this constructor accepts nulls, so an empty
        // JSON object yields ShortForecastFragment(null, null).
        val fragment = ShortForecastFragment(place = place, current = current)
        return fragment
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShortForecastFragment) {
        val data = value
        writer.name("place")
        // The nullable wrapper writes JSON null for a null value, so both names are emitted even
        // when place or current is absent.
        PlaceAdapter4.obj(true).nullable().toJson(writer, customScalarAdapters, data.place)
        writer.name("current")
        ShortForecastFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, data.current)
    }}
