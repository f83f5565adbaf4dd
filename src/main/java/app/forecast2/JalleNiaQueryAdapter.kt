/*
 * Converts the Data of JalleNiaByDateQuery, whose single field jalleNiaByDate may be null and is
 * handled by TypedFragmentAdapter wrapped in obj(true) and nullable().
 */
package app.forecast2

import app.db.migrations.JalleNiaByDateQuery.Data
import app.db.migrations.JalleNiaByDateQuery.JalleNiaByDate
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object JalleNiaQueryAdapter : Adapter<Data> {
    public val RESPONSE_NAMES: List<String> = listOf("jalleNiaByDate")

    public override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: Data,
    ) {
        writer.name("jalleNiaByDate")
        // Wrapped in nullable() because jalleNiaByDate is nullable, unlike the forecast fields.
        TypedFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.jalleNiaByDate)
    }

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
        var jalleNiaByDate: JalleNiaByDate? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() returns null for a JSON null without reaching TypedFragmentAdapter;
                // only a non-null object is buffered by obj(true) and passed on.
                0 -> jalleNiaByDate = TypedFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // There is no !! here, so a missing or null field gives Data with a null jalleNiaByDate
        // instead of an exception.
        return Data(jalleNiaByDate)
    }
}
