/*
 * Reads a progress value as a float and writes it back unchanged, so a value that can't be decoded
 * becomes 0 instead of throwing.
 */
package no.tv2.android.lib.data.sumo.serializers

import g4.q_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import po.d_2

object ProgressFlexibleSerializer : KSerializer<Float> {
    override val descriptor = q_2.d("ProgressFlexibleSerializer", d_2.e_2.a)

    // Falls back to 0 when the value can't be read as a float
    override fun deserialize(decoder: Decoder): Float {
        // Any exception thrown by decodeFloat, whatever its cause, yields 0f.
        return try {
            decoder.decodeFloat()
        } catch (error: Exception) {
            0f
        }
    }

    override fun serialize(encoder: Encoder, value: Float) {
        encoder.encodeFloat(value)
    }
}
