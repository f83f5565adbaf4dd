/*
 * Decodes an enum from a string case-insensitively and returns defaultValue when no constant
 * matches, so unknown input never fails. Encoding writes the constant's toString. Callers pass the
 * enum's values array in the constructor.
 */
package app.serialization

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class CaseInsensitiveEnumSerializer<T : Enum<T>>(val defaultValue: T,
                                                      private val values: Array<T>): KSerializer<T> {

    /**
     * Holds the uppercased text from the most recent decode; it is per instance and overwritten on
     * every call.
     */
    var decodedName = ""
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(javaClass.simpleName, PrimitiveKind.STRING)

    fun decodeWithDefaultValue(decoder: Decoder, values: Array<T>): T {
        decodedName = getDecodedName(decoder)
        // Both sides are uppercased with the default locale and compared through toString, not
        // name; for example "active" becomes "ACTIVE" and matches a constant whose toString is
        // "Active".
        for (value in values) if (decodedName == value.toString().uppercase(Locale.getDefault())) return value
        return defaultValue
    }

    private fun getDecodedName(decoder: Decoder): String = decoder.decodeString().uppercase(Locale.getDefault())

    override fun deserialize(decoder: Decoder): T = decodeWithDefaultValue(decoder, values)

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(value.toString())
    }
}
