package app.fenlaro

import app.background.MultiStreamLimit
import app.garrinia.SeldenixAction
import no.tv2.android.lib.data.sumo.products.dto.CreditCard

/**
 * Every state exposes its asset data and browser flag, so callers can read them without checking
 * the subtype.
 */
sealed class SeldenixState {

    abstract val assetData: AssetData
    val assetName get() = assetData.assetTitle
    abstract val isNoBrowser: Boolean

    /**
     * Only Landing allows a null seldenixType; Default and Purchase always carry one.
     */
    data class Landing(
        override val assetData: AssetData,
        val noBrowser: Boolean,
        val seldenixType: SeldenixAssetType?,
        val isLoggedIn: Boolean,
        val multistream: MultiStreamLimit?,
        val extraInfo: String,
        val actions: List<SeldenixAction>,
        val selectedAccessType: String?,
    ) : SeldenixState() {
        /**
         * Mirrors the constructor flag so the shared isNoBrowser property works for this state.
         */
        override val isNoBrowser: Boolean
            get() = noBrowser
    }

    data class Default(
        override val assetData: AssetData,
        val noBrowser: Boolean,
        val selectedAccessType: String?,
        val seldenixType: SeldenixAssetType,
        val subscribed: Boolean,
        val link: String,
        val pinCodeRequired: Boolean,
    ) : SeldenixState() {

        override val isNoBrowser: Boolean
            get() = noBrowser
    }

    /**
     * Only this state carries the card, prices and purchase and analytics data that the confirm
     * texts and events are built from.
     */
    data class Purchase(
        override val assetData: AssetData,
        val noBrowser: Boolean,
        val selectedAccessType: String?,
        val seldenixType: SeldenixAssetType,
        val subscribed: Boolean,
        val isMultistream: Boolean,
        val productName: String,
        val period: String,
        val price: String,
        val differentRecurringPrice: String?,
        val condition: String?,
        val card: CreditCard,
        val purchaseData: PurchaseData,
        val analyticsData: AnalyticsData,
        val link: String,
        val pinCodeRequired: Boolean,
    ) : SeldenixState() {

        override val isNoBrowser: Boolean
            get() = noBrowser
    }
}
