package productinfo

import io.reactivex.rxjava3.functions.Function
import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfo
import no.tv2.android.lib.data.sumo.products.dto.SimpleProductInfoResponse
import retrofit2.Response

/** The purchase screen's reading of simpleProductInfo's HTTP answer. */
object ProductInfoFunctions {
    /**
     * A successful answer with a body is the product to offer; any other is an error, which asks
     * for the parental PIN where the service answers 403 with PIN_CODE_REQUIRED.
     */
    @JvmField
    val PRODUCT_INFO_FUNCTION = Function<Response<SimpleProductInfo>, SimpleProductInfoResponse> { response ->
        val body = response.body()
        if (response.isSuccessful && body != null) SimpleProductInfoResponse.Success(body)
        else SimpleProductInfoResponse.Error(
            pinCodeRequired = response.code() == 403 && response.errorBody()?.string().orEmpty().contains("PIN_CODE_REQUIRED")
        )
    }
}
