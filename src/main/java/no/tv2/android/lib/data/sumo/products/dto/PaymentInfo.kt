/*
 * Models how a product is paid for as a closed set of payment kinds, each carrying a provider
 * string, and routes serialization of the whole hierarchy through one custom serializer.
 */
package no.tv2.android.lib.data.sumo.products.dto

import app.serialization.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.Serializable

@Serializable(with = SerializerPaymentInfoParametricSerializer::class)
sealed class PaymentInfo {
    abstract val paymentProvider: String

    @Serializable
    data class Corporate(override val paymentProvider: String) : PaymentInfo()

    @Serializable
    data class Altibox(override val paymentProvider: String) : PaymentInfo()

    @Serializable
    data class Voucher(override val paymentProvider: String) : PaymentInfo()

    /**
     * The card variant alone has extra fields; every one except cardType has a default, so those
     * may be absent from input.
     */
    @Serializable
    data class CreditCard(
        override val paymentProvider: String,
        val paymentMethodId: String = "",
        val card: String = "",
        @Serializable(with = LocalDateSerializer::class)
        val expiration: LocalDate? = null,
        val cardType: CardType,
    ) : PaymentInfo()

    @Serializable
    data class Unknown(override val paymentProvider: String) : PaymentInfo()
}
