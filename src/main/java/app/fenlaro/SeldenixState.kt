/*
 * A sealed hierarchy of screen states that share asset data and a no-browser flag: LandingState,
 * DefaultState and PurchaseState. Each data class stores its own flag and returns it from
 * isNoBrowser. Each also has a secondary constructor that takes the asset type as an Int code and
 * converts it with SeldenixAssetType.of. assetName is read from assetData on every access.
 */
package app.fenlaro

import app.background.MultiStreamLimit
import app.garrinia.SeldenixAction
import no.tv2.android.lib.data.sumo.products.dto.CreditCard

/**
 * Being sealed, a when over these states can cover all three subclasses without an else branch.
 */
sealed class SeldenixState {

    abstract val assetData: AssetData
    /**
     * A getter with no backing field, so it always follows the current assetData.
     */
    val assetName get() = assetData.assetTitle
    abstract val isNoBrowser: Boolean

    /**
     * Only Landing allows a null seldenixType; Default and Purchase always carry one.
     */
    data class LandingState(
        override val assetData: AssetData,
        @JvmField
        val noBrowser: Boolean,
        val seldenixType: SeldenixAssetType?,
        val isLoggedIn: Boolean,
        @JvmField
        val multistream: MultiStreamLimit?,
        val extraInfo: String,
        @JvmField
        val actions: List<SeldenixAction>,
        val selectedAccessType: String?,
    ) : SeldenixState() {
        /** The Java mappers' form: the type as its code (0 for none). */
        constructor(
            assetData: AssetData, noBrowser: Boolean, seldenixType: Int, isLoggedIn: Boolean, multistream: MultiStreamLimit?,
            extraInfo: String, actions: List<SeldenixAction>, selectedAccessType: String?,
        ) : this(assetData, noBrowser, SeldenixAssetType.of(seldenixType), isLoggedIn, multistream, extraInfo, actions, selectedAccessType)

        override val isNoBrowser: Boolean
            get() = noBrowser
    }

    /**
     * The Int constructor applies !! to the converted type, so it throws a NullPointerException
     * for any code that of() maps to null.
     */
    data class DefaultState(
        override val assetData: AssetData,
        val noBrowser: Boolean,
        val selectedAccessType: String?,
        val seldenixType: SeldenixAssetType,
        val subscribed: Boolean,
        val link: String,
        val pinCodeRequired: Boolean,
    ) : SeldenixState() {
        /** The Java mappers' form: the type as its code (1 to 3). */
        constructor(
            assetData: AssetData, noBrowser: Boolean, selectedAccessType: String?, seldenixType: Int, subscribed: Boolean,
            link: String, pinCodeRequired: Boolean,
        ) : this(assetData, noBrowser, selectedAccessType, SeldenixAssetType.of(seldenixType)!!, subscribed, link, pinCodeRequired)

        override val isNoBrowser: Boolean
            get() = noBrowser
    }

    /**
     * Holds the data the purchase flow reads: price texts, an optional card, and purchase and
     * analytics data. Its Int constructor applies the same !! rule as DefaultState.
     */
    data class PurchaseState(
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
        val card: CreditCard?,
        val purchaseData: PurchaseData,
        val analyticsData: AnalyticsData,
        val link: String,
        val pinCodeRequired: Boolean,
    ) : SeldenixState() {
        /** The Java mapper's form: the type as its code (1 to 3). */
        constructor(
            assetData: AssetData, noBrowser: Boolean, selectedAccessType: String?, seldenixType: Int, subscribed: Boolean,
            isMultistream: Boolean, productName: String, period: String, price: String, differentRecurringPrice: String?,
            condition: String?, card: CreditCard?, purchaseData: PurchaseData, analyticsData: AnalyticsData, link: String,
            pinCodeRequired: Boolean,
        ) : this(
            assetData, noBrowser, selectedAccessType, SeldenixAssetType.of(seldenixType)!!, subscribed, isMultistream, productName,
            period, price, differentRecurringPrice, condition, card, purchaseData, analyticsData, link, pinCodeRequired,
        )

        override val isNoBrowser: Boolean
            get() = noBrowser
    }
}
