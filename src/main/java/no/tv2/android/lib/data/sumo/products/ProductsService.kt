package no.tv2.android.lib.data.sumo.products

import app.codec.ValueCodec
import io.reactivex.rxjava3.core.Single
import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.products.dto.Order
import no.tv2.android.lib.data.sumo.products.dto.SimpleOrder
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult
import no.tv2.android.lib.data.sumo.products.dto.PurchaseBody
import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfo
import retrofit2.Response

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

    /** The product to offer for the asset, by access type (the service picks one when it is null). */
    fun getSimpleProductInfo(userId: String, assetId: Long, productType: String?): Single<Response<SimpleProductInfo>> =
        productsApi.getSimpleProductInfo(userId, assetId, productType)

    /** The product that solves the asset's stream rule (POST simpleProductInfo). */
    fun getSimpleProductInfoMultistream(userId: String, assetId: Long, body: ResolveMultiStream): Single<Response<SimpleProductInfo>> =
        productsApi.getSimpleProductInfoMultistream(userId, assetId, body)

    /**
     * Buys the product with the user's stored card (PUT order/purchase/CREDITCARD_SIMPLE): the
     * order, or the service's refusal (a declined payment) as an error.
     */
    fun purchaseCreditCard(
        userId: String,
        productId: String,
        periodId: String,
        addOns: List<String>,
        assetId: Long?,
        pinCode: String?,
    ): Single<Order> = purchaseApi.purchaseCreditCardSimple(userId, PurchaseBody(productId, periodId, addOns, assetId, pinCode))
}
