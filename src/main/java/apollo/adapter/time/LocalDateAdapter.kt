/*
 * Converts a GraphQL date scalar between its JSON string and a LocalDate, parsing ISO
 * year-month-day text on read and writing ISO_LOCAL_DATE on write.
 */
package apollo.adapter.time

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class LocalDateAdapter : Adapter<LocalDate> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LocalDate {
        return try {
            LocalDate.parse(reader.nextString())
        } catch (e: DateTimeParseException) {
            // A malformed string surfaces as IllegalArgumentException, with the
            // DateTimeParseException kept as its cause.
            throw IllegalArgumentException(e)
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LocalDate) {
        writer.value(value.format(DateTimeFormatter.ISO_LOCAL_DATE))
    }
}
