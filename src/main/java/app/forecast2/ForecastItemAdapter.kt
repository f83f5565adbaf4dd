package app.forecast2

import app.db.migrations.ExtendedForecastByPlaceQuery.ForecastByPlaceId
import app.db.migrations.ExtendedForecastByPlaceQuery.ForecastByPlaceId.Fragments
import app.weather.PlaceInfoAdapter
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.u_2

/**
 * An object carrying __typename plus a fragment that is read from the same fields.
 */
public object ForecastItemAdapter : a_2<ForecastByPlaceId> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: ForecastByPlaceId,
    ) {
        writer.c1("__typename")
        y6.b_2.a.a(writer, customScalarAdapters, value.typename)

        // The fragment's fields go into the same object right after __typename, with no field name
        // of their own.
        ForecastItemTypenameAdapter.a(writer, customScalarAdapters, value.fragments)
    }

    public override fun b(reader: e_2, customScalarAdapters: u_2): ForecastByPlaceId {
        var typename: String? = null
        // The loop stops at the first result other than 0, whether that is the end of the object
        // or another name.
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> typename = y6.b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing __typename fails here with IllegalStateException, before the fragment is read.
        check(typename != null) { "__typename was not found" }
        // Reads the same object again for the fragment.
        reader.G()
        val fragments = ForecastItemTypenameAdapter.b(reader, customScalarAdapters)

        return ForecastByPlaceId(
            typename = typename,
            fragments = fragments
        )
    }

    public object ForecastItemTypenameAdapter : a_2<Fragments> {
        public val RESPONSE_NAMES: List<String> = listOf("__typename")

        public override fun a(
            writer: f_2,
            customScalarAdapters: u_2,
            value: Fragments,
        ) {
            PlaceInfoAdapter.a(writer, customScalarAdapters, value.extendedForecastFragment)
        }

        public override fun b(reader: e_2, customScalarAdapters: u_2): Fragments {
            var typename: String? = null
            while (true) {
                when (reader.S0(RESPONSE_NAMES)) {
                    0 -> typename = y6.b_2.a.b(reader, customScalarAdapters)
                    else -> break
                }
            }

            // The value is discarded; only its presence is checked.
            check(typename != null) { "__typename was not found" }
            // The object is read again so that PlaceInfoAdapter sees all of its fields.
            reader.G()
            val extendedForecastFragment = PlaceInfoAdapter.b(reader, customScalarAdapters)

            return Fragments(
                extendedForecastFragment = extendedForecastFragment
            )
        }
    }
}
