package app.fenlaro

import app.analytics3.UserService2
import app.seldenix.SeldenixUriFormatter
import bj.N
import combine.ResultCombiners
import logging.AppLogger
import mapping.StateMapper
import no.tv2.android.lib.data.sumo.playback.model.StreamRule
import no.tv2.android.lib.data.sumo.products.ProductsService
import no.tv2.android.lib.data.sumo.products.dto.MultipleStreamsFilter
import no.tv2.android.lib.data.sumo.products.dto.ResolveMultiStream
import no.tv2.android.lib.data.sumo.urlshortener.UrlShortenerService
import price.PriceFormatter
import productinfo.ProductInfoFunctions
import session.SessionManager

class SeldenixStateUseCase(
    val sessionManager: SessionManager,
    val authApi: UserService2,
    val productsService: ProductsService,
    val priceFormatter: PriceFormatter,
    val seldenixUriFormatter: SeldenixUriFormatter,
    val urlShortenerService: UrlShortenerService,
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
        data class Invalid(val error: String) : SeldenixState()
        data class Valid(val state: app.fenlaro.SeldenixState) : SeldenixState()
    }

    fun getLandingSeldenixState(
        userMetadata: UserMetadata,
        landingState: app.fenlaro.SeldenixState.LandingState,
        productType: String,
    ): lm.m_2<SeldenixState> {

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
                        // Only noBrowser links go through the shortener. Other links are returned
                        // as formatted.
                        if (noBrowser) urlShortenerService.shortenUrl(seldenixUrl) else seldenixUrl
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
        return ym.k_2(
            productWithLink,
            SimpleProductInfoMapper(
                landingState,
                productType,
                userMetadata,
                multistream,
                this,
            )
        )
    }

    /**
     * Derives the state from the session's user metadata instead of taking it from the caller.
     */
    fun getSeldenixStateObservable(landingState: app.fenlaro.SeldenixState.LandingState, productType: String): lm.m_2<SeldenixState> {
        return ym.l_2(
            ym.h_2(
                sessionManager.userMetadata().d(),
                StateMapper(this, landingState, productType, 3)
            ),
            mm.a_2.a()
        )
    }
}
