package app.observers

import androidx.lifecycle.Observer
import app.authui.events.AuthUiEvent
import no.tv2.android.lib.authui.SumoAuthActivity

/**
 * One observer class for several screens; caseId picks the screen's handling of the value. The
 * other screens' cases (the profile screens) come with those screens.
 */
class SeldenixCompleteObserver(
    val target: Any,
    val caseId: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (caseId) {
            // The sign-in activity: each result a screen reports may end the flow.
            1 -> {
                val activity = target as SumoAuthActivity
                activity.navigationResolver.onResult(activity, value as AuthUiEvent)
            }
            // The payment screen: its view model's one-off events.
            3 -> (target as app.authui.seldenix.SeldenixFragment).onSeldenixEvent(value as app.seldenix.PaymentViewModel.SeldenixEvent)
        }
    }
}
