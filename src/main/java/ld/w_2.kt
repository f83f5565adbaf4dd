package ld

import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer

/** kotlinx-serialization's serializer lookup (SerializersModule.serializer(type)) under its obfuscated name. */
object w_2 {
    fun w(module: SerializersModule, type: KType): KSerializer<Any?> = module.serializer(type)
}
