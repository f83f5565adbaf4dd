/*
 * Sets out how bodies are turned into bytes and back, so the converters need only a strategy and
 * this object. JsonSerializationFormat works with any StringFormat.
 */
package converter

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerialFormat
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import http.RequestBody
import http.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

sealed class SerializationFormat {
    abstract fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody
    abstract fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T
    abstract val json: SerialFormat

    class JsonSerializationFormat(override val json: StringFormat) : SerializationFormat() {
        override fun <T> deserialize(loader: DeserializationStrategy<T>, body: ResponseBody): T {
            // body.string() reads the entire response into memory before decoding begins.
            return json.decodeFromString(loader, body.string())
        }

        override fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody {
            val text = json.encodeToString(saver, value)
            // Inside the let, the string template still reads the parameter, because the
            // destructured contentType shadows the parameter only after this statement.
            val (contentType, data) =
                contentType.charset().let {
                    when (it) {
                        // With no charset, the bytes are UTF-8 and the header says so: for
                        // example, application/json becomes application/json; charset=utf-8, while
                        // a declared charset is used as given.
                        null -> "$contentType; charset=utf-8".toMediaType() to text.toByteArray()
                        else -> contentType to text.toByteArray(it)
                    }
                }
            return data.toRequestBody(contentType)
        }
    }

}
