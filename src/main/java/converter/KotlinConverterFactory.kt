/*
 * Connects kotlinx.serialization to Retrofit. For each declared body type, the factory looks up a
 * serializer in the format's serializers module and returns a converter that leaves the encoding
 * or decoding to the SerializationFormat. Request bodies get the factory's media type.
 */
package converter

import kotlinx.serialization.serializer
import okhttp3.MediaType
import http.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class KotlinConverterFactory(private val mediaType: MediaType, private val format: SerializationFormat) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> {
        // serializer(type) throws when the module has no serializer for the type, so this method
        // returns no null to pass the type on to other factories.
        val serializer = format.json.serializersModule.serializer(type)
        return SerializingResponseBodyWriter(mediaType, serializer, format)
    }

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val serializer = format.json.serializersModule.serializer(type)
        return SerializingRequestBodyConverter(serializer, format)
    }
}
