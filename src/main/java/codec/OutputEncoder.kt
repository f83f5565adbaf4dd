/*
 * Declares the element-level writes a structured encoder offers. Each typed write takes the
 * structure's descriptor, the element's index and the value, and endStructure closes the
 * structure.
 */
package codec

import kotlinx.serialization.descriptors.SerialDescriptor
import serialization.SerializationStrategy

interface OutputEncoder {

    /**
     * The answer is given per element index, so fields of one descriptor can get different
     * decisions.
     */
    fun shouldEncodeElementDefault(descriptor: SerialDescriptor, index: Int): Boolean

    fun <T> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    )

    fun endStructure(descriptor: SerialDescriptor)

    fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)

    fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)

    fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)

    fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)

    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)

    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)

    fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)

    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)

    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)

    /**
     * Here value is typed T rather than T?, which sets this apart from
     * encodeNullableSerializableElement above.
     */
    fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )
}
