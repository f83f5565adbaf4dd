/*
 * Builds the bottom text for a one-click purchase screen as a styled CharSequence. An HTML string
 * chosen by asset type is parsed into spans. For SVOD only, the optional condition and different
 * recurring price are appended after it. Every type then ends with a blank line and the terms text
 * shrunk to 80% size. toSpanned parses the HTML with whichever Html.fromHtml overload the running
 * API level offers.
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

internal class BottomTextFormatter(private val stringProviderApi: StringProvider) {

    fun buildBottomText(
        assetType: SeldenixAssetType,
        productName: String,
        priceText: String,
        periodTitle: String,
        condition: String?,
        differentRecurringPrice: String?,
        isTv: Boolean,
    ): CharSequence {
        // For SVOD, the two resources are joined as raw HTML before parsing, so they are parsed as
        // one document; isTv only picks which link resource follows.
        val text = when (assetType) {
            SeldenixAssetType.TVOD_DTR -> toSpanned(stringProviderApi.getString(R.string.seldenix_oneclick_tvod_dtr_bottom, periodTitle))
            SeldenixAssetType.TVOD_EST -> toSpanned(stringProviderApi.getString(R.string.seldenix_oneclick_tvod_est_bottom))
            SeldenixAssetType.SVOD -> toSpanned(
                stringProviderApi.getString(R.string.seldenix_oneclick_svod_bottom, productName, priceText) +
                        stringProviderApi.getString(
                            if (isTv) {
                                R.string.seldenix_oneclick_svod_bottom_link_tv
                            } else {
                                R.string.seldenix_oneclick_svod_bottom_link
                            },
                        ),
            )
        }
        return SpannableStringBuilder(text).apply {
            // TVOD types ignore condition and differentRecurringPrice; the newline keeps the
            // condition on its own line ahead of the recurring price.
            if (assetType == SeldenixAssetType.SVOD && condition != null) {
                append(condition)
                append('\n')
            }
            if (assetType == SeldenixAssetType.SVOD && differentRecurringPrice != null) {
                append(differentRecurringPrice)
            }
            // Both newlines are appended for every type, even when nothing SVOD-specific was
            // added.
            append('\n')
            append('\n')
            SpannableString(toSpanned(stringProviderApi.getString(R.string.seldenix_oneclick_terms_bottom))).apply {
                // The span covers the terms from index 0 to their full length, so only they
                // shrink, and the builder keeps the span when the text is appended.
                setSpan(RelativeSizeSpan(0.8f), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.also {
                append(it)
            }
        }
    }

    /**
     * FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the deprecated
     * one-argument form.
     */
    fun toSpanned(html: String): Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(html)
    }
}
