/*
 * Holds the products service and the name-and-end-date pair that UserSessionRepository builds from
 * an order, using EMPTY_SUBSCRIPTION when the order fails.
 */
package app.user2

import java.time.OffsetDateTime
import no.tv2.android.lib.data.sumo.products.ProductsService

class ProductsRepository(
    val productsService: ProductsService,
) {

    data class SubscriptionNameAndEndDate(
        val name: String,
        val endDate: OffsetDateTime?,
    )

    companion object {
        // Fallback used when no subscription could be read.
        val EMPTY_SUBSCRIPTION = SubscriptionNameAndEndDate("", null)
    }
}
