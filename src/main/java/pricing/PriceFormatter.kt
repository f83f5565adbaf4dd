package pricing

import no.tv2.android.lib.data.sumo.products.dto.ProductPeriod

/**
 * A product's recurring price as the offers show it: whole kroner and the period it is paid for
 * ("99 kr/month"); a one-off (EST) or unknown period shows the price alone.
 */
class PriceFormatter {

    fun format(price: Int, period: ProductPeriod): String {
        val unit = when (period) {
            ProductPeriod.DAY -> "day"
            ProductPeriod.H_48 -> "48 hours"
            ProductPeriod.WEEK -> "week"
            ProductPeriod.MONTH -> "month"
            ProductPeriod.HALFYEAR -> "half year"
            ProductPeriod.YEAR -> "year"
            ProductPeriod.EST, ProductPeriod.UNKNOWN -> null
        }
        return if (unit == null) "$price kr" else "$price kr/$unit"
    }
}
