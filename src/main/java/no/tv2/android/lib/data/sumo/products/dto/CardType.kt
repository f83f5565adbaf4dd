package no.tv2.android.lib.data.sumo.products.dto

import app.serialization.CaseInsensitiveEnumSerializer
import kotlinx.serialization.Serializable

/**
 * The kind of a stored payment card, as the product API names it (any other name is UNKNOWN);
 * the purchase screen shows its name.
 */
@Serializable(with = CardType.Companion::class)
enum class CardType {
    VISA, MASTERCARD, MAESTRO, AMERICAN_EXPRESS, DISCOVER_CARD, DINERS_CLUB, UNKNOWN;

    companion object : CaseInsensitiveEnumSerializer<CardType>(UNKNOWN, CardType.values())
}
