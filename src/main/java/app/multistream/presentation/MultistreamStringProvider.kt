/*
 * Supplies the texts for the multistream dialog by resolving string resources through the injected
 * StringProvider, with one resource for each getter or formatter. Plain getters return the
 * resolved text unchanged. The formatters and the upgrade link insert their arguments into the
 * resource's format string. They then pass the result through fromHtml, so markup in those
 * resources becomes styled spans instead of literal tags.
 */
package app.multistream.presentation

import android.os.Build
import android.text.Html
import dk.tallazo.android.stormgeo.R
import strings.StringProvider
import passwordedit.PasswordEditState.PasswordEditStrings

class MultistreamStringProvider(private val stringProviderApi: StringProvider) : PasswordEditStrings {

    override fun getTitle(): CharSequence = stringProviderApi.getString(R.string.multistream_solution_play_button)
    override fun getMessage(): CharSequence = stringProviderApi.getString(R.string.multistream_solution_continue_watching)
    override fun getContinueWatching(): CharSequence = stringProviderApi.getString(R.string.multistream_solution_upgrade_button)
    override fun getButtonPlayLocal(): CharSequence = stringProviderApi.getString(R.string.multistream_solution_already_included_title)
    /**
     * Resolves two resources: the inner one is resolved first and becomes the single format
     * argument of the outer one. Only the combined string is parsed as HTML.
     */
    override fun getButtonSeldenix(): CharSequence = stringProviderApi.getString(R.string.multistream_solution_upgrade_displayed_url, stringProviderApi.getString(R.string.multistream_solution_where_to_upgrade)).fromHtml()
    override fun getButtonCancel(): CharSequence = stringProviderApi.getString(R.string.multistream_solution_upgrade_title)
    override fun getButtonSave(): CharSequence = stringProviderApi.getString(R.string.multistream_solution_not_supported_subtitle)
    override fun formatHint(assetTitle: String): CharSequence = stringProviderApi.getString(R.string.multistream_solution_asset_no_multistream_title, assetTitle).fromHtml()
    override fun formatReplaceTitle(productName: String, addOnName: String, subtitle: Boolean): CharSequence = stringProviderApi.getString(R.string.multistream_solution_change_product_text, productName, addOnName).fromHtml()
    override fun formatMismatch(addOnName: String, price: String, subtitle: Boolean): CharSequence = stringProviderApi.getString(R.string.multistream_solution_buy_addon_text, price).fromHtml()
    override fun formatValidationError(productName: String, price: String, subtitle: Boolean): CharSequence = stringProviderApi.getString(R.string.multistream_solution_change_product_text, productName, price).fromHtml()

    /**
     * Picks the fromHtml overload by API level. From Android N the legacy mode flag is passed;
     * below N only the one-argument form exists.
     */
    private fun String.fromHtml() : CharSequence {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(this)
        }
  }
}
