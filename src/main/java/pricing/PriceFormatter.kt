package pricing

import no.tv2.android.lib.data.sumo.products.dto.ProductPeriod
import strings.StringProvider

/**
 * A product's recurring price as the offers show it: whole kroner and the period it is paid for
 * ("99 kr/month"); a one-off (EST) or unknown period shows the price alone. The purchase screen
 * reads its texts (the currency suffix) through [resources].
 */
class PriceFormatter(@JvmField val resources: StringProvider) {

    fun format(price: Int, period: ProductPeriod): String {
        val unit = formatPeriod(period).ifEmpty { null }
        return if (unit == null) "$price kr" else "$price kr/$unit"
    }

    /** The purchase screen's name for [format]. */
    fun formatRecurringPrice(price: Int, period: ProductPeriod): String = format(price, period)

    /** The period a price is paid for ("month"); empty for a one-off (EST) or unknown period. */
    fun formatPeriod(period: ProductPeriod): String = when (period) {
        ProductPeriod.DAY -> "day"
        ProductPeriod.H_48 -> "48 hours"
        ProductPeriod.WEEK -> "week"
        ProductPeriod.MONTH -> "month"
        ProductPeriod.HALFYEAR -> "half year"
        ProductPeriod.YEAR -> "year"
        ProductPeriod.EST, ProductPeriod.UNKNOWN -> ""
    }
}
