package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Reads a place as __typename plus a nested fragment decoded by IdNameAdapter.
 */
object PlaceAdapter4 : a_2<ShortForecastFragment.Place> {

    val RESPONSE_NAMES = listOf<String>("__typename")

    override fun b(reader: e_2, customScalarAdapters: u_2): ShortForecastFragment.Place {
        var typename: String? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> typename = b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing __typename fails here with IllegalStateException, so no partial Place is
        // returned.
        check(typename != null) {
            "__typename was not found"
        }
        reader.G()
        val fragments = PlaceFragmentsAdapter.b(reader, customScalarAdapters)
        val place = ShortForecastFragment.Place(typename = typename, fragments = fragments)
        return place
    }

    override fun a(writer: f_2, customScalarAdapters: u_2, value: ShortForecastFragment.Place) {
        val data = value
        writer.c1("__typename")
        b_2.a.a(writer, customScalarAdapters, data.typename)
        val fragments = data.fragments
        // PlaceFragmentsAdapter writes only the IdNameAdapter fields, so __typename is written
        // once, here.
        PlaceFragmentsAdapter.a(writer, customScalarAdapters, fragments)
    }

    object PlaceFragmentsAdapter : a_2<ShortForecastFragment.Place.PlaceFragments> {

        val RESPONSE_NAMES = listOf<String>("__typename")

        /**
         * Looks for __typename on the same reader the outer adapter already scanned, and fails if
         * it is not found.
         */
        override fun b(reader: e_2, customScalarAdapters: u_2): ShortForecastFragment.Place.PlaceFragments {
            var typename: String? = null
            while (true) {
                when (reader.S0(RESPONSE_NAMES)) {
                    0 -> typename = b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }
            check(typename != null) {
                "__typename was not found"
            }
            reader.G()
            val shortPlaceFragment = IdNameAdapter.b(reader, customScalarAdapters)
            val fragments = ShortForecastFragment.Place.PlaceFragments(shortPlaceFragment = shortPlaceFragment)
            return fragments
        }

        override fun a(writer: f_2, customScalarAdapters: u_2, value: ShortForecastFragment.Place.PlaceFragments) {
            val data = value
            IdNameAdapter.a(writer, customScalarAdapters, data.shortPlaceFragment)
        }}
}
