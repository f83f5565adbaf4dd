/*
 * Wraps a kotlinx.serialization Json instance as a ValueCodec. Encoding passes straight through.
 * readValue decodes leniently, logging any failure and returning null. loadValue decodes strictly,
 * so decoding exceptions reach the caller.
 */
package app.json2

import app.codec.ValueCodec
import logging.AppLogger
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

class SafeJson(val json: Json) : ValueCodec {

    override fun <T> serialize(serializer: SerializationStrategy<T>, value: T): String =
        json.encodeToString(serializer, value)

    // Returns null instead of throwing when the input can't be decoded; the failure is logged.
    override fun <T> readValue(deserializer: DeserializationStrategy<T>, json: String): T? {
        // this.json is required because the parameter named json shadows the property here.
        val result = kotlin.runCatching { this.json.decodeFromString(deserializer, json) }
        result.exceptionOrNull()?.let { AppLogger.e(it) }
        return result.getOrNull()
    }

    override fun <T> loadValue(deserializer: DeserializationStrategy<T>, jsonString: String): T {
        return json.decodeFromString(deserializer, jsonString)
    }

}
