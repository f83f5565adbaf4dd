package app.weather

import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

object PlaceRefAdapter : a_2<PlaceFragment> {
    /**
     * Indices in the read loop follow this list's order, so reordering entries means renumbering
     * the when branches in b.
     */
    val RESPONSE_FIELDS = listOf(
        "id",
        "name"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: PlaceFragment,
    ) {
        writer.c1("id")
        b_2.a.a(writer, customScalarAdapters, value.placeId)

        writer.c1("name")
        b_2.a.a(writer, customScalarAdapters, value.placeName)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2): PlaceFragment {
        var placeId: String? = null
        var placeName: String? = null
        while (true) {
            when (reader.S0(RESPONSE_FIELDS)) {
                0 -> placeId = b_2.a.b(reader, customScalarAdapters)
                1 -> placeName = b_2.a.b(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are required: a missing or null id or name throws NullPointerException here.
        return PlaceFragment(
            placeId = placeId!!,
            placeName = placeName!!,
        )
    }
}
