package no.tv2.android.lib.data.sumo.products.dto

import kotlinx.serialization.Serializable

/**
 * simpleProductInfo: whether the user may play the asset; for an offer, the product (its id,
 * name, type, period and add-ons), its price (its texts as the service words them), whether a
 * purchase needs the parental PIN, and the user's default card, if one is stored (a purchase in
 * the app needs it).
 */
@Serializable
data class SimpleProductInfo(
    val hasAccess: Boolean = false,
    val productIds: List<String> = emptyList(),
    val priceInfo: PriceInfo? = null,
    val defaultCard: CreditCard? = null,
    val productId: String = "",
    val productName: String = "",
    val productType: ProductType = ProductType.REGULAR,
    val periodId: ProductPeriod = ProductPeriod.UNKNOWN,
    val addOns: List<String> = emptyList(),
    val pinCodeRequired: Boolean = false,
) {
    /** The purchase screen's name for [hasAccess]. */
    val hasAlreadyAccessToAsset: Boolean get() = hasAccess

    @Serializable
    data class PriceInfo(val recurringPrice: Int = 0, val texts: PriceTexts? = null)

    /**
     * The price and its unit as shown together ("99" and "kr/month"); for the purchase screen, a
     * condition and a later, different recurring price, where the product has them.
     */
    @Serializable
    data class PriceTexts(
        val price: String = "",
        val unit: String = "",
        val differentRecurringPrice: String? = null,
        val condition: String? = null,
    )
}
