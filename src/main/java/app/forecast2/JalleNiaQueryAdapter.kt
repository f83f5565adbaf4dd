package app.forecast2

import app.db.migrations.JalleNiaByDateQuery.Data
import app.db.migrations.JalleNiaByDateQuery.JalleNiaByDate
import c7.e_2
import c7.f_2
import app.store.a_2
import app.store.u_2

public object JalleNiaQueryAdapter : a_2<Data> {
    public val RESPONSE_NAMES: List<String> = listOf("jalleNiaByDate")

    public override fun a(
        writer: f_2,
        customScalarAdapters: u_2,
        value: Data,
    ) {
        writer.c1("jalleNiaByDate")
        // Wrapped in b because jalleNiaByDate is nullable, unlike the forecast fields.
        y6.b_2.b(y6.b_2.c(TypedFragmentAdapter, true)).a(writer, customScalarAdapters, value.jalleNiaByDate)
    }

    public override fun b(reader: e_2, customScalarAdapters: u_2): Data {
        var jalleNiaByDate: JalleNiaByDate? = null
        while (true) {
            when (reader.S0(RESPONSE_NAMES)) {
                0 -> jalleNiaByDate = y6.b_2.b(y6.b_2.c(TypedFragmentAdapter, true)).b(reader, customScalarAdapters)
                else -> break
            }
        }

        // No null check here: a missing field yields Data with a null value instead of failing.
        return Data(jalleNiaByDate)
    }
}
