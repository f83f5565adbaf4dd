package no.tv2.android.lib.data.sumo.products

import app.codec.ValueCodec
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.products.dto.Order
import no.tv2.android.lib.data.sumo.products.dto.SimpleOrder
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult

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

    /**
     * The multistream solution for the user and the asset's stream rule; where it offers a
     * product, with that product's info (POST simpleProductInfo with the same body; an answer
     * that is not a success leaves it out).
     */
    fun getMultistreamSolution(userId: String, body: ResolveMultiStream): Single<SolutionResult> =
        productsApi.getMultistreamSolution(userId, body).flatMap { result ->
            if (result.newProduct == null && result.addOn == null) Single.just(result)
            else productsApi.getSimpleProductInfoMultistream(userId, body.assetId, body)
                .map { response -> result.copy(simpleProductInfo = response.body()?.takeIf { response.isSuccessful }) }
        }
}
