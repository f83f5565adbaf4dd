package no.tv2.android.lib.data.sumo.products

import app.codec.ValueCodec
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.products.dto.Order
import no.tv2.android.lib.data.sumo.products.dto.SimpleOrder

/**
 * The product API's user calls that the session reads (the signed-in user's orders); the purchase
 * screens add theirs, on the purchase API and the codec (auth2/SumoServiceFactory builds it with
 * all three), with their issues.
 */
class ProductsService(
    private val productsApi: SumoDataApi.ProductsApi,
    private val purchaseApi: SumoDataApi.PurchaseApi,
    private val json: ValueCodec,
) {

    /**
     * The user's current order, the first the service lists; an error when there is none.
     */
    fun getOrder(userId: String): Single<Order> = productsApi.getUserOrder(userId).map { it.first() }

    fun getSimpleOrder(userId: String): Single<SimpleOrder> = productsApi.getSimpleUserOrder(userId)
}
