package app.rx

import app.seldenix.PaymentViewModel
import io.reactivex.rxjava3.functions.Function
import no.tv2.android.lib.data.sumo.products.dto.Order

/**
 * A placed order ends the purchase screen's flow: loading stops and the flow is finished.
 */
object PurchaseResultMapper : Function<Order, PaymentViewModel.InteractionState> {
    override fun apply(order: Order) = PaymentViewModel.InteractionState(loading = false, flowFinished = true)
}
