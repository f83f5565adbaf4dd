/*
 * A Retrofit request converter that encodes each value into a RequestBody with the media type
 * fixed at construction, leaving the charset handling to the format.
 */
package converter

import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import http.RequestBody
import retrofit2.Converter

class SerializingResponseBodyWriter<T>(
    private val mediaType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val format: SerializationFormat
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody {
        return format.serialize(mediaType, saver, value)
    }
}
