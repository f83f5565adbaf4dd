/*
 * Supplies the KSerializer named by JsonObject's @Serializable annotation, so
 * kotlinx.serialization routes JsonObject's descriptor, encoding and decoding through this class.
 */
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public class JsonObjectSerializer : KSerializer<JsonObject> {

    override val descriptor: SerialDescriptor
        get() = TODO()

    override fun serialize(encoder: Encoder, value: JsonObject) {
        TODO()
    }

    override fun deserialize(decoder: Decoder): JsonObject {
        TODO()
    }
}
