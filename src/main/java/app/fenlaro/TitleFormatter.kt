/*
 * Builds styled titles from HTML string resources. buildTitle makes a TV title block: a heading
 * scaled to 1.6x, a blank line, then a message, with the asset title passed to both.
 * buildConfirmTitle picks a resource by asset type and scales the whole result to 1.3x. The
 * companion's toSpanned does the parsing for both.
 */
package app.fenlaro

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import dk.tallazo.android.stormgeo.R
import strings.StringProvider

internal class TitleFormatter(val stringProviderApi: StringProvider) {

    /**
     * tvDownload picks the EST title resource over the DTR one; the nullable assetTitle goes
     * straight to getString as a format argument.
     */
    fun buildTitle(assetTitle: String?, tvDownload: Boolean): CharSequence = SpannableStringBuilder().apply {
        val head = SpannableString(
            toSpanned(
                stringProviderApi.getString(
                    if (tvDownload) {
                        R.string.seldenix_tvod_est_title_tv
                    } else {
                        R.string.seldenix_tvod_dtr_title_tv
                    },
                    assetTitle,
                ),
            ),
        )
        // The span is set on head alone before it is appended, so the message added later keeps
        // normal size.
        head.setSpan(RelativeSizeSpan(1.6f), 0, head.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        append(head)
        append('\n')
        append('\n')
        append(
            toSpanned(
                stringProviderApi.getString(
                    R.string.seldenix_message_tv,
                    assetTitle,
                )
            )
        )
    }

    fun buildConfirmTitle(seldenixAssetType: SeldenixAssetType, productName: String, assetTitle: String): CharSequence {
        // Both when expressions are exhaustive over the enum, so a new asset type must be handled
        // in each.
        val titleRes = when (seldenixAssetType) {
            SeldenixAssetType.SVOD -> R.string.seldenix_oneclick_svod_confirm_title
            SeldenixAssetType.TVOD_DTR -> R.string.seldenix_oneclick_tvod_dtr_confirm_title
            SeldenixAssetType.TVOD_EST -> R.string.seldenix_oneclick_tvod_est_confirm_title
        }
        return SpannableStringBuilder(
            toSpanned(
                stringProviderApi.getString(
                    titleRes,
                    when (seldenixAssetType) {
                        // An SVOD confirm title names the product, such as a subscription package,
                        // while both TVOD types name the asset.
                        SeldenixAssetType.SVOD -> productName
                        else -> assetTitle
                    },
                ),
            ),
        ).apply {
            setSpan(RelativeSizeSpan(1.3f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    companion object {

        /**
         * Kept in the companion, so the parser can be called without a TitleFormatter instance.
         */
        fun toSpanned(source: String): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(source)
        }
    }
}
