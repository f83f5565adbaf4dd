package app.fenlaro

import app.analytics3.UserService2
import app.seldenix.SeldenixUriFormatter
import kotlinx.coroutines.rx3.rxSingle as N
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import combine.ResultCombiners
import logging.AppLogger
import no.tv2.android.lib.data.sumo.playback.model.StreamRule
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.MultipleStreamsFilter
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import pricing.PriceFormatter
import productinfo.ProductInfoFunctions
import session.SessionManager

class SeldenixStateUseCase(
    val sessionManager: SessionManager,
    val authApi: UserService2,
    val productsService: ProductsService,
    val priceFormatter: PriceFormatter,
    val seldenixUriFormatter: SeldenixUriFormatter,
) {

    /**
     * The token may be null; it is forwarded to the link formatter unchanged.
     */
    data class UserMetadata(val userId: String, val subscribed: Boolean, val token: String?)

    /**
     * Valid wraps the top-level app.fenlaro.SeldenixState, so the full name is needed to avoid this
     * nested class of the same name.
     */
    sealed class SeldenixState {
        data class Invalid(val message: String) : SeldenixState()
        data class Valid(val seldenixState: app.fenlaro.SeldenixState) : SeldenixState()
    }

    fun getLandingSeldenixState(
        userMetadata: UserMetadata,
        landingState: app.fenlaro.SeldenixState.LandingState,
        productType: String?,
    ): Single<SeldenixState> {

        val assetId = landingState.assetData.assetId
        val multistream = landingState.multistream

        // A multistream landing state resolves the product through the stream-limit rule, and
        // productType is not sent. Otherwise the lookup is by productType.
        val product =
            if (multistream != null) {
                productsService.getSimpleProductInfoMultistream(
                    userId = userMetadata.userId,
                    assetId = assetId,
                    body = ResolveMultiStream(
                        assetId,
                        MultipleStreamsFilter(
                            StreamRule(
                                multistream.limitConcurrentStream,
                                multistream.limitName,
                                multistream.limitValue
                            )
                        )
                    )
                )
            } else {
                productsService.getSimpleProductInfo(userMetadata.userId, assetId, productType)
            }

        val token = userMetadata.token
        val noBrowser = landingState.noBrowser
        val productWithLink = product
            .i(ProductInfoFunctions.PRODUCT_INFO_FUNCTION)
            .o(
                N {
                    // Any failure in the tokenised formatting or the shortening is logged and
                    // replaced by the fallback below. The fallback call itself is not wrapped, so
                    // its errors propagate.
                    runCatching {
                        val seldenixUrl = seldenixUriFormatter.formatUrlSuspendable(
                            assetId,
                            productType,
                            token = token,
                            noBrowser = noBrowser,
                        )
                        // Only noBrowser links (a TV's, shown as a QR code) would go through the
                        // URL shortener, which is not in this build; the app's own screen never
                        // sets noBrowser (SeldenixFragment), so links are returned as formatted.
                        seldenixUrl
                    }.onFailure {
                        AppLogger.tag("SeldenixStateUseCase")
                        AppLogger.error(it, "error formatting seldenix link with shortener url service")
                    }.getOrElse {
                        // On failure the link is formatted again without token and without shortening
                        seldenixUriFormatter.formatUrlSuspendable(
                            assetId,
                            productType,
                            noBrowser = noBrowser,
                        )
                    }
                },
                ResultCombiners.PRODUCT_LINK_COMBINER
            )
        // The product-plus-link result is mapped with the landing state, the user and the
        // multistream data.
        @Suppress("UNCHECKED_CAST")
        return productWithLink.map(
            SimpleProductInfoMapper(
                landingState,
                productType,
                userMetadata,
                multistream,
                this,
            )
        ) as Single<SeldenixState>
    }

    /**
     * Derives the state from the session's user metadata instead of taking it from the caller.
     */
    fun getSeldenixStateObservable(landingState: app.fenlaro.SeldenixState.LandingState, productType: String?): Single<SeldenixState> {
        return userMetadata()
            .flatMap { getLandingSeldenixState(it, landingState, productType) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The signed-in user's id, whether they subscribe (SVOD or HVOD access) and their access
     * token; an error when no one is signed in.
     */
    fun userMetadata(): Single<UserMetadata> {
        val loggedIn = sessionManager.state() as? profile.state.LoginState.LoggedIn
            ?: return Single.error(IllegalStateException("Seldenix without a signed-in user"))
        val accessType = loggedIn.subscriptionInfo.accessType
        return N { authApi.fetchToken().orEmpty() }.map { token ->
            UserMetadata(
                loggedIn.userInfo.id,
                accessType == session.entities.AccessType.SVOD || accessType == session.entities.AccessType.HVOD,
                token.ifEmpty { null },
            )
        }
    }

    /** SeldenixSessionMapper's name for the landing state's product, by the asset's type. */
    fun loadSeldenixState(userMetadata: UserMetadata, landingState: app.fenlaro.SeldenixState.LandingState, productType: String?): Single<SeldenixState> =
        getLandingSeldenixState(userMetadata, landingState, productType)

    /** SeldenixSessionMapper's name for the product of the chosen action (its access type). */
    fun loadActionSeldenixState(landingState: app.fenlaro.SeldenixState.LandingState, accessType: String?): Single<SeldenixState> =
        getSeldenixStateObservable(landingState, accessType)

    /** The view model's name for the product of the chosen action. */
    fun selectAction(landingState: app.fenlaro.SeldenixState.LandingState, accessType: String?): Single<SeldenixState> =
        getSeldenixStateObservable(landingState, accessType)
}
