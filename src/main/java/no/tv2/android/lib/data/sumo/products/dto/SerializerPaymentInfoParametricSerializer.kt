/*
 * Decodes JSON payment info into a PaymentInfo subtype by reading the object's content first. The
 * provider string picks the subtype serializer, and that serializer then decodes the same object.
 * Any provider value not matched falls back to Unknown instead of failing.
 */
package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class SerializerPaymentInfoParametricSerializer : JsonContentPolymorphicSerializer<PaymentInfo>(PaymentInfo::class) {

    // Picks the subtype from the "paymentProvider" field; unrecognised providers map to Unknown.
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out PaymentInfo> {
        // jsonObject throws if the element is not a JSON object.
        val jsonObject = element.jsonObject
        // getValue throws when paymentProvider is missing, so only an unmatched value, not an
        // absent key, reaches Unknown; matching is case-sensitive, so "altibox" goes to Unknown.
        return when (jsonObject.getValue("paymentProvider").jsonPrimitive.content) {
            "ALTIBOX" -> PaymentInfo.Altibox.serializer()
            "CREDITCARD" -> PaymentInfo.CreditCard.serializer()
            "VOUCHER" -> PaymentInfo.Voucher.serializer()
            "CORPORATE" -> PaymentInfo.Corporate.serializer()
            else -> return PaymentInfo.Unknown.serializer()
        }
    }

    /**
     * Replaces the base class descriptor with a primitive string kind named PaymentInfo.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("PaymentInfo", PrimitiveKind.STRING)
}
