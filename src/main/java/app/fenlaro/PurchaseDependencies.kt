package app.fenlaro

import app.analytics3.UserService2
import no.tv2.android.lib.data.sumo.products.ProductsService

/**
 * Holds the user and products services so they can be passed as one value.
 */
class PurchaseDependencies(
    val authApi: UserService2,
    val productsService: ProductsService,
) {

    data class PurchaseResult(val orderId: Long)
}
