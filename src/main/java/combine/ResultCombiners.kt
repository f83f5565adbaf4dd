package combine

import app.defaults.Coordinates
import io.reactivex.rxjava3.functions.BiFunction
import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfoResponse

/** The purchase screen's zips: the product's answer with the purchase site's link. */
object ResultCombiners {
    @JvmField
    val PRODUCT_LINK_COMBINER = BiFunction<SimpleProductInfoResponse, String, Coordinates<SimpleProductInfoResponse, String>> { response, link ->
        Coordinates(response, link)
    }
}
