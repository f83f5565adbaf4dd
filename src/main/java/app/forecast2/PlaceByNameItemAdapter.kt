package app.forecast2

import app.db.migrations.PlaceByNameQuery
import app.weather.PlaceAdapter
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Maps one placeByName entry as __typename plus a place fragment that is read over the same
 * object.
 */
object PlaceByNameItemAdapter : a_2<PlaceByNameQuery.PlaceByName> {

    /**
     * Index 0 in the when below is this name; keep the list and the branches aligned.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: PlaceByNameQuery.PlaceByName
    ) {
        // __typename is written here because the fragment holder writes only the place fields.
        writer.c1("__typename")
        b_2.a.a(writer, customScalarAdapters, value.__typename)
        PlaceByNameItemFragmentAdapter.a(writer, customScalarAdapters, value.fragments)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
            PlaceByNameQuery.PlaceByName {
        var _typename: String? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _typename = b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent __typename throws IllegalStateException before PlaceAdapter runs.
        check(_typename != null) { "__typename was not found" }
        // Rewind so the fragment adapter reads the same object again
        reader.G()
        val __typename = _typename
        val _fragments = PlaceByNameItemFragmentAdapter.b(reader, customScalarAdapters)
        return PlaceByNameQuery.PlaceByName(
            __typename = __typename,
            fragments = _fragments,
        )
    }

    /**
     * Wraps the place fragment; __typename is required on read but is not kept.
     */
    object PlaceByNameItemFragmentAdapter : a_2<PlaceByNameQuery.PlaceByName.Fragments> {

        val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        override fun a(
            writer: f_2,
            customScalarAdapters: u_2,
            value: PlaceByNameQuery.PlaceByName.Fragments
        ) {
            // No __typename is written here; the outer adapter has already written it.
            PlaceAdapter.a(writer, customScalarAdapters, value.place)
        }

        override fun b(reader: e_2, customScalarAdapters: u_2):
                PlaceByNameQuery.PlaceByName.Fragments {
            var _typename: String? = null
            while (true) {
                when (reader.S0(RESPONSE_NAMES)) {
                    0 -> _typename = b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(_typename != null) { "__typename was not found" }
            reader.G()
            val _place = PlaceAdapter.b(reader, customScalarAdapters)
            return PlaceByNameQuery.PlaceByName.Fragments(
                place = _place,
            )
        }
    }
}
