package no.tv2.android.lib.data.sumo.products.dto

/**
 * simpleProductInfo's answer as the purchase screen reads it: the product to offer, or an error
 * (nothing to buy in the app; the purchase site's link is offered instead), which may ask for the
 * parental PIN.
 */
sealed class SimpleProductInfoResponse {
    data class Success(val simpleProductInfo: SimpleProductInfo) : SimpleProductInfoResponse()

    data class Error(val pinCodeRequired: Boolean = false) : SimpleProductInfoResponse()
}
