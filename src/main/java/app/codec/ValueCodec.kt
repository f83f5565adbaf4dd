/*
 * Declares string conversion of values through kotlinx.serialization strategies; readValue may
 * return null, while loadValue returns a non-null value.
 */
package app.codec

import kotlinx.serialization.DeserializationStrategy as Deserializer
import kotlinx.serialization.SerializationStrategy as Serializer

interface ValueCodec {

    fun <T> serialize(serializer: Serializer<in T>, value: T): String

    fun <T> readValue(deserializer: Deserializer<T>, string: String): T?

    fun <T> loadValue(deserializer: Deserializer<T>, string: String): T
}
