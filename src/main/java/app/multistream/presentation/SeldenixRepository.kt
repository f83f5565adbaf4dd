package app.multistream.presentation

import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfo
import no.tv2.android.lib.data.sumo.products.dto.SolutionProduct
import pricing.PriceFormatter
import session.SessionManager
import app.seldenix.SeldenixUriFormatter

class SeldenixRepository(
    val sessionManager: SessionManager,
    val productsService: ProductsService,
    val priceFormatter: PriceFormatter,
    val seldenixUriFormatter: SeldenixUriFormatter
) {

    /**
     * Prefers the info's price texts when all are present, e.g. "99" and "per month" give "99 per
     * month"; otherwise formats the recurring price for its period.
     */
    fun formatPrice(
        priceFormatter: PriceFormatter,
        product: SolutionProduct,
        info: SimpleProductInfo?
    ) =
        info?.priceInfo?.texts?.run { "$price $unit" }
            ?: priceFormatter.format(product.recurringPrice, product.periodId)

    sealed class SeldenixResult {
        object Unavailable : SeldenixResult()
        // Purchase stays unavailable unless a caller sets it.
        data class Success(
            val multistreamState: ProductState,
            val purchaseAvailable: Boolean = false,
            val upgradeLink: String = ""
        ) : SeldenixResult()
    }
}
