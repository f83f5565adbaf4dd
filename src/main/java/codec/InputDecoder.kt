/*
 * Declares the element-level reads a structured decoder offers. decodeElementIndex yields the
 * index of the next element to read, a typed or serializable method reads that element by
 * descriptor and index, and endStructure closes the structure. decodeCollectionSize reports how
 * many elements a collection holds, and serializersModule exposes the module used for lookups.
 */
package codec

import kotlinx.serialization.descriptors.SerialDescriptor
import reactive2.SerializersModule
import serialization.DeserializationStrategy

interface InputDecoder {

    fun decodeElementIndex(descriptor: SerialDescriptor): Int

    fun decodeNotNullMark(): Boolean

    fun endStructure(descriptor: SerialDescriptor)

    /**
     * previousValue defaults to null, so callers with no earlier value may omit it. The nullable
     * variant below has no default and must always be passed one.
     */
    fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T? = null
    ): T

    fun <T> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T?

    fun decodeCollectionSize(descriptor: SerialDescriptor): Int

    fun serializersModule(): SerializersModule

    fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short

    fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char

    fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte

    fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float

    fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double

    fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long

    fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int

    fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String

    fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
}
