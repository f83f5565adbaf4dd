/*
 * A Retrofit response converter that decodes a ResponseBody into T by handing its stored strategy
 * and the body to the format.
 */
package converter

import kotlinx.serialization.DeserializationStrategy
import okhttp3.ResponseBody
import retrofit2.Converter

class SerializingRequestBodyConverter<T>(
    private val serializer: DeserializationStrategy<T>,
    private val format: SerializationFormat
) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T {
        return format.deserialize(serializer, value)
    }
}
