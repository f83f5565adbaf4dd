package app.forecast2

import app.db.migrations.PlaceByPositionQuery
import app.db.migrations.PlaceByPositionQuery.PlaceByPositionPlace
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Root data with the placeByPosition list; each entry is handled by PlaceByPositionItemAdapter.
 */
object PlaceByPositionAdapter : a_2<PlaceByPositionQuery.PlaceByPositionData> {

    val RESPONSE_NAMES: List<String> = listOf(
        "placeByPosition"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: PlaceByPositionQuery.PlaceByPositionData
    ) {
        writer.c1("placeByPosition")
        // The read branch uses the same wrapper chain, so change both sides together.
        b_2.a(b_2.c(PlaceByPositionItemAdapter,
            true)).a(writer, customScalarAdapters, value.placeByPosition)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2):
            PlaceByPositionQuery.PlaceByPositionData {
        var _placeByPosition: List<PlaceByPositionPlace>? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _placeByPosition =
                    b_2.a(b_2.c(PlaceByPositionItemAdapter,
                        true)).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without placeByPosition makes the !! throw NullPointerException.
        return PlaceByPositionQuery.PlaceByPositionData(
            placeByPosition = _placeByPosition!!,
        )
    }
}
