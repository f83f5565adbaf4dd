/*
 * Converts java.time.OffsetTime to and from one string for kotlinx.serialization: serialize writes
 * the value's toString and deserialize parses that text back with OffsetTime.parse.
 */
package serializers

import java.time.OffsetTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object OffsetTimeSerializer : KSerializer<OffsetTime> {
    /**
     * The STRING primitive kind makes formats such as JSON write the value as a bare string rather
     * than an object.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("OffsetTime", PrimitiveKind.STRING)

    /**
     * Reads ISO-8601 text with an offset, such as "08:00+01:00", as written by serialize.
     */
    override fun deserialize(decoder: Decoder): OffsetTime = OffsetTime.parse(decoder.decodeString())

    /**
     * toString leaves out zero parts, giving "08:00+01:00" or "08:00:30+01:00", and
     * OffsetTime.parse accepts each form, so the value round-trips.
     */
    override fun serialize(encoder: Encoder, value: OffsetTime) = encoder.encodeString(value.toString())
}
