package app.forecast2

import app.db.migrations.PlaceByPositionQuery.PlaceByPositionPlace
import app.weather.PlaceAdapter
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Maps one placeByPosition entry as __typename plus a place fragment that is read over the same
 * object.
 */
object PlaceByPositionItemAdapter : a_2<PlaceByPositionPlace> {

    /**
     * Index 0 in the when below is this name; keep the list and the branches aligned.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: PlaceByPositionPlace
    ) {
        // __typename is written here because the fragment holder writes only the place fields.
        writer.c1("__typename")
        b_2.a.a(writer, customScalarAdapters, value.__typename)
        PlaceByPositionItemFragmentAdapter.a(writer, customScalarAdapters, value.fragments)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
            PlaceByPositionPlace {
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
        val _fragments = PlaceByPositionItemFragmentAdapter.b(reader, customScalarAdapters)
        return PlaceByPositionPlace(
            __typename = __typename,
            fragments = _fragments,
        )
    }

    /**
     * Wraps the place fragment; __typename is required on read but is not kept.
     */
    object PlaceByPositionItemFragmentAdapter : a_2<PlaceByPositionPlace.PlaceFragments> {

        val RESPONSE_NAMES: List<String> = listOf(
            "__typename"
        )

        override fun a(
            writer: f_2,
            customScalarAdapters: u_2,
            value: PlaceByPositionPlace.PlaceFragments
        ) {
            // No __typename is written here; the outer adapter has already written it.
            PlaceAdapter.a(writer, customScalarAdapters, value.place)
        }

        override fun b(reader: e_2, customScalarAdapters: u_2):
                PlaceByPositionPlace.PlaceFragments {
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
            return PlaceByPositionPlace.PlaceFragments(
                place = _place,
            )
        }
    }
}
