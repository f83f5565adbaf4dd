/*
 * Maps the place object inside ShortForecastFragment. Reading is two-stage. PlaceAdapter4 finds
 * __typename, rewinds, and calls PlaceFragmentsAdapter. PlaceFragmentsAdapter verifies __typename
 * again, rewinds, and lets IdNameAdapter read shortPlaceFragment from the same object. Each rewind
 * works only on a buffered reader, which PlaceAndCurrentAdapter provides by calling this adapter
 * through obj(true). Writing puts __typename first and then the fragment's fields into the object
 * the caller has already opened.
 */
package app.weather

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PlaceAdapter4 : Adapter<ShortForecastFragment.Place> {

    val RESPONSE_NAMES = listOf<String>("__typename")

    /**
     * selectName returns 0 only for __typename; any other result breaks the loop. Absence of
     * __typename throws IllegalStateException through check.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShortForecastFragment.Place {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        check(typename != null) {
            "__typename was not found"
        }
        // Resets the reader to the first field of this place object. The fragments adapter
        // re-reads it from the start and would otherwise see nothing.
        reader.rewind()
        val fragments = PlaceFragmentsAdapter.fromJson(reader, customScalarAdapters)
        val place = ShortForecastFragment.Place(__typename = typename, fragments = fragments)
        return place
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShortForecastFragment.Place) {
        val data = value
        writer.name("__typename")
        StringAdapter.toJson(writer, customScalarAdapters, data.__typename)
        val fragments = data.fragments
        PlaceFragmentsAdapter.toJson(writer, customScalarAdapters, fragments)
    }

    object PlaceFragmentsAdapter : Adapter<ShortForecastFragment.Place.Fragments> {

        val RESPONSE_NAMES = listOf<String>("__typename")

        /**
         * Repeats the __typename scan on the rewound object, with the same rule: the loop ends on
         * any index but 0, and a missing value fails the check.
         */
        override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ShortForecastFragment.Place.Fragments {
            var typename: String? = null
            while (true) {
                when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) {
                "__typename was not found"
            }
            reader.rewind()
            val shortPlaceFragment = IdNameAdapter.fromJson(reader, customScalarAdapters)
            val fragments = ShortForecastFragment.Place.Fragments(shortPlaceFragment = shortPlaceFragment)
            return fragments
        }

        /**
         * Only the fragment fields are written, since PlaceAdapter4.toJson has already emitted
         * __typename into the same object.
         */
        override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ShortForecastFragment.Place.Fragments) {
            val data = value
            IdNameAdapter.toJson(writer, customScalarAdapters, data.shortPlaceFragment)
        }}
}
