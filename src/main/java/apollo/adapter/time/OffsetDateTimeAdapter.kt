/*
 * Converts a GraphQL date-time scalar between its JSON string and an OffsetDateTime, parsing ISO
 * text with a UTC offset on read and writing ISO_OFFSET_DATE_TIME on write.
 */
package apollo.adapter.time

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException

class OffsetDateTimeAdapter : Adapter<OffsetDateTime> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OffsetDateTime {
        return try {
            OffsetDateTime.parse(reader.nextString())
        } catch (e: DateTimeParseException) {
            // A malformed string surfaces as IllegalArgumentException, with the
            // DateTimeParseException kept as its cause.
            throw IllegalArgumentException(e)
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OffsetDateTime) {
        writer.value(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
    }
}
