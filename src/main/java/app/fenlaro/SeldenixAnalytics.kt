/*
 * Builds analytics Bundles from parameter pairs and sends poster shown and poster click events
 * through an optional tracker. buildBundle turns each ParamInfo key into its param string and is
 * shared by every other method. buildAssetBundle joins product analytics data, the brand from
 * SessionInfo and the asset ids. When the tracker is null, the track methods do nothing.
 */
package app.fenlaro

import android.os.Bundle
import analytics.ParamInfo
import androidx.core.os.bundleOf
import app.analytics.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsParam
import profile.state.SessionInfo

internal class SeldenixAnalytics(
    val analytics: AnalyticsTracker?,
    private val appInfoProvider: SessionInfo,
) {

    /**
     * Only builds the bundle; choosing the event and sending it is left to the caller.
     */
    fun buildAssetBundle(assetData: AssetData, data: AnalyticsData) = buildBundle(
        AnalyticsParam.ITEM_ID to data.productId,
        AnalyticsParam.ITEM_NAME to data.productName,
        AnalyticsParam.ITEM_BRAND to appInfoProvider.brand(),
        AnalyticsParam.PRICE to data.price,
        AnalyticsParam.QUANTITY to data.quantity,
        AnalyticsParam.ASSET_ID to assetData.assetId,
        AnalyticsParam.ASSET_NAME to assetData.assetTitle,
    )

    // Pairs passed as null (optional parameters) are left out of the bundle.
    fun buildBundle(vararg pairs: Pair<ParamInfo, Any?>?): Bundle = bundleOf(
        *pairs.filterNotNull().map {
            // Only pairs that are themselves null are dropped; a pair whose value is null stays in
            // the bundle with a null value.
            it.first.param to it.second
        }.toTypedArray()
    )

    fun trackPosterShown(posterName: String, posterTitle: String, assetData: AssetData, options: String?) {
        // With a null tracker the safe call skips the whole call, so the bundle is never built.
        analytics?.trackWithBundle(
            AnalyticsEvent.POSTER_SHOWN,
            buildBundle(
                AnalyticsParam.POSTER_NAME to posterName,
                AnalyticsParam.POSTER_TITLE to posterTitle,
                AnalyticsParam.ASSET_ID to assetData.assetId,
                AnalyticsParam.ASSET_NAME to assetData.assetTitle,
                options?.let { AnalyticsParam.OPTIONS to it },
            ),
        )
    }

    /**
     * options goes through let, so a missing option is omitted, while a null buttonClicked is
     * still put in the bundle as a null value.
     */
    fun trackPosterClick(posterName: String, posterTitle: String, buttonClicked: String?, assetData: AssetData, options: String?) {
        analytics?.trackWithBundle(
            AnalyticsEvent.POSTER_CLICK,
            buildBundle(
                AnalyticsParam.POSTER_NAME to posterName,
                AnalyticsParam.POSTER_TITLE to posterTitle,
                AnalyticsParam.ASSET_ID to assetData.assetId,
                AnalyticsParam.ASSET_NAME to assetData.assetTitle,
                options?.let { AnalyticsParam.OPTIONS to it },
                AnalyticsParam.BUTTON_CLICKED to buttonClicked,
            ),
        )
    }
}
