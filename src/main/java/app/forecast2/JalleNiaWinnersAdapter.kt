package app.forecast2

import app.db.migrations.JalleNiaWinnersQuery
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.b_2
import app.store.u_2

/**
 * Root data holding the single jalleNiaWinners object.
 */
object JalleNiaWinnersAdapter : a_2<JalleNiaWinnersQuery.Data> {

    val RESPONSE_NAMES: List<String> = listOf(
        "jalleNiaWinners"
    )

    override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: JalleNiaWinnersQuery.Data
    ) {
        writer.c1("jalleNiaWinners")
        // The read branch uses the same wrapper chain around PhotoWinnerAdapter, so change both
        // sides together.
        b_2.c(PhotoWinnerAdapter,
            true).a(writer, customScalarAdapters, value.jalleNiaWinners)
    }

    override fun b(reader: e_2, customScalarAdapters: u_2): JalleNiaWinnersQuery.Data {
        var _jalleNiaWinners: JalleNiaWinnersQuery.JalleNiaWinners? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> _jalleNiaWinners =
                    b_2.c(PhotoWinnerAdapter,
                        true).b(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the key never appeared, the !! throws NullPointerException.
        return JalleNiaWinnersQuery.Data(
            jalleNiaWinners = _jalleNiaWinners!!,
        )
    }
}
