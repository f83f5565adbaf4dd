package so

import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule

/** kotlinx-serialization's Json under the obfuscated names the sign-in service's files call: a() its module, c encodes. */
typealias a_2 = kotlinx.serialization.json.Json

fun a_2.a(): SerializersModule = serializersModule

fun <T> a_2.c(serializer: KSerializer<T>, value: T): String = encodeToString(serializer, value)
