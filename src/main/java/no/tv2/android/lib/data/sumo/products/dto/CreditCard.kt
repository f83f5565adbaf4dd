package no.tv2.android.lib.data.sumo.products.dto

import app.serialization.LocalDateSerializer
import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * The user's stored card that an in-app purchase is paid with (simpleProductInfo's defaultCard):
 * its kind, its masked number and when it expires.
 */
@Serializable
data class CreditCard(
    val cardType: CardType = CardType.UNKNOWN,
    val card: String = "",
    @Serializable(with = LocalDateSerializer::class)
    val expiration: LocalDate,
)
