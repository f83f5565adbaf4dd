/*
 * Serializes OffsetDateTime as its toString text and parses it back. The singleton records the raw
 * string of the latest decode in a field shared by every user.
 */
package app.serialization

import java.time.OffsetDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OffsetDateTimeSerializer : KSerializer<OffsetDateTime>{
    /**
     * Because this is an object, the field is shared across all decodes and threads and holds only
     * the latest input.
     */
    var lastDateString: String = ""

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OffsetDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): OffsetDateTime {
        lastDateString = decoder.decodeString()
        // An empty string decodes to OffsetDateTime.MIN instead of failing, while any other
        // malformed text makes parse throw DateTimeParseException.
        return if (lastDateString.isEmpty()) OffsetDateTime.MIN
        else OffsetDateTime.parse(lastDateString)
    }

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        encoder.encodeString(value.toString())
    }

}
