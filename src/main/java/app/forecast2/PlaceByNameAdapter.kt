package app.forecast2

import app.db.migrations.PlaceByNameQuery
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Root data with the placeByName list of place entries.
 */
object PlaceByNameAdapter : a_2<PlaceByNameQuery.Data> {

    val RESPONSE_NAMES: List<String> = listOf(
        "placeByName"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: PlaceByNameQuery.Data
    ) {
        writer.c1("placeByName")
        // The read branch must use the same wrapper chain around PlaceByNameItemAdapter.
        b_2.a(b_2.c(PlaceByNameItemAdapter,
            true)).a(writer, customScalarAdapters, value.placeByName)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2): PlaceByNameQuery.Data {
        var _placeByName: List<PlaceByNameQuery.PlaceByName>? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _placeByName =
                    b_2.a(b_2.c(PlaceByNameItemAdapter,
                        true)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing placeByName key makes the !! throw NullPointerException.
        return PlaceByNameQuery.Data(
            placeByName = _placeByName!!,
        )
    }
}
