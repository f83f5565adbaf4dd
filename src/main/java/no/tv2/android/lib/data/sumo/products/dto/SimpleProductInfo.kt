package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * simpleProductInfo: whether the user may play the asset; for an offer, the product's price
 * (its texts as the service words them) and the user's default card, if one is stored (a
 * purchase in the app needs it).
 */
@Serializable
data class SimpleProductInfo(
    val hasAccess: Boolean = false,
    val productIds: List<String> = emptyList(),
    val priceInfo: PriceInfo? = null,
    val defaultCard: CreditCard? = null,
) {
    @Serializable
    data class PriceInfo(val recurringPrice: Int = 0, val texts: PriceTexts? = null)

    /** The price and its unit as shown together ("99" and "kr/month"). */
    @Serializable
    data class PriceTexts(val price: String, val unit: String)

    @Serializable
    data class CreditCard(val cardType: String? = null, val number: String = "", val expiration: String? = null)
}
