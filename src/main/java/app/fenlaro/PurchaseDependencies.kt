package app.fenlaro

import app.analytics3.UserService2
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.Order
import timber.log.Timber

/**
 * Holds the user and products services so they can be passed as one value.
 */
class PurchaseDependencies(
    val authApi: UserService2,
    val productsService: ProductsService,
) {

    data class PurchaseResult(val orderId: Long)

    /** A placed order changes what the user may play: the user's info is fetched again. */
    fun onPurchaseCompleted(order: Order) {
        authApi.getUserInfo().firstElement().subscribe({ }, { Timber.d(it) })
    }
}
