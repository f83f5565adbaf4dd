package app.multistream.presentation

import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfo
import no.tv2.android.lib.data.sumo.products.dto.SolutionProduct
import pricing.PriceFormatter
import session.SessionManager
import app.seldenix.SeldenixUriFormatter
import app.multistream.MultistreamMetadata
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.rx3.rxSingle
import no.tv2.android.lib.data.sumo.playback.model.StreamRule
import no.tv2.android.lib.data.sumo.products.dto.MultipleStreamsFilter
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import no.tv2.android.lib.data.sumo.products.dto.SolutionResult
import no.tv2.android.lib.data.sumo.products.dto.SolutionResultId
import profile.state.LoginState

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

    /** The session whose changes the view model follows (SessionManager.observeSession). */
    val sessionRepository: SessionManager get() = sessionManager

    /**
     * The multistream offer for the asset: the products service resolves the solution for the
     * user's streams (resolveMultiStreamsSolution, with the asset's stream rule), the upgrade link
     * is built (MultistreamStateContinuation) and the solution mapped to its state (as
     * app.storage.DispatchAdapter's mapping case has it): a solution that needs a product the
     * answer lacks is NotSupported; a purchase in the app is offered only with a default card.
     * Signed out, there is no user to ask for: NotSupported, without a call.
     */
    fun getMultistreamState(metadata: MultistreamMetadata): Observable<SeldenixResult.Success> {
        val user = (sessionManager.state() as? LoginState.LoggedIn)?.userInfo
            ?: return Observable.just(SeldenixResult.Success(ProductState.NotSupported(metadata.assetTitle)))
        val rule = with(metadata.multistream) { StreamRule(limitConcurrentStream, limitName, limitValue) }
        return productsService.getMultistreamSolution(user.id, ResolveMultiStream(metadata.assetId, MultipleStreamsFilter(rule)))
            .flatMap { result -> rxSingle { MultistreamStateContinuation(this@SeldenixRepository, metadata, result)() } }
            .map { (result, upgradeLink) -> toSeldenixResult(metadata.assetTitle, result, upgradeLink) }
            .toObservable()
    }

    private fun toSeldenixResult(assetTitle: String, result: SolutionResult, upgradeLink: String): SeldenixResult.Success {
        val info = result.simpleProductInfo
        val state = when (result.solution) {
            SolutionResultId.CHANGE_PRODUCT_AND_BUY_ADDON -> {
                val newProduct = result.newProduct
                val addOn = result.addOn
                if (newProduct != null && addOn != null) ProductState.ChangeProductAndAddOn(newProduct.name, addOn.name)
                else ProductState.NotSupported(assetTitle)
            }
            SolutionResultId.CHANGE_PRODUCT -> result.newProduct
                ?.let { ProductState.ChangeProduct(it.name, formatPrice(priceFormatter, it, info)) }
                ?: ProductState.NotSupported(assetTitle)
            SolutionResultId.BUY_ADDON -> result.addOn
                ?.let { ProductState.BuyAddOn(it.name, formatPrice(priceFormatter, it, info)) }
                ?: ProductState.NotSupported(assetTitle)
            SolutionResultId.ALREADY_INCLUDED -> ProductState.Empty
            SolutionResultId.NOT_INCLUDED -> ProductState.Idle
            SolutionResultId.NOT_SUPPORTED -> ProductState.NotSupported(assetTitle)
        }
        return SeldenixResult.Success(state, info?.defaultCard != null, upgradeLink)
    }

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
