/*
 * Fills the confirm button string resource with a price that the caller has already composed, so
 * this class adds no price formatting of its own.
 */
package app.fenlaro

import dk.tallazo.android.stormgeo.R
import strings.StringProvider

internal class ConfirmButtonFormatter(val stringProviderApi: StringProvider) {

    fun buildConfirmButtonText(composedPrice: String): String =
        stringProviderApi.getString(
            R.string.seldenix_oneclick_confirm_button,
            composedPrice,
        )
}
