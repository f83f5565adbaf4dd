/*
 * Builds the purchase-site link for an asset or product. It suspends until the config flow emits
 * once and takes its purchase URL. It then makes sure the packages path segment is present and
 * appends a query parameter for each argument given, plus a redirect and QR tracking tags when
 * they apply.
 */
package app.seldenix

import android.net.Uri
import app.config.ConfigApi
import app.flow.awaitFirst
import profile.state.SessionInfo
import config.RequestConfiguration

class SeldenixUriFormatter(
  private val configControllerApi: ConfigApi,
  private val requestConfiguration: RequestConfiguration,
  private val appInfoProvider: SessionInfo
) {

  suspend fun formatLink(
    assetId: Long? = null,
    accessType: String? = null,
    selectedAddOns: String? = null,
    productId: String? = null,
    accessToken: String? = null,
    fromQrCode: Boolean = false
  ): String {
    val config = configControllerApi.configFlow().awaitFirst()
    val uri = Uri.parse(config.urlSumoPurchase)
    val builder = uri.buildUpon()
    // Skips appending when the configured URL already contains the segment, so it is never
    // doubled.
    if (!uri.pathSegments.contains(PACKAGE_CODE)) {
      builder.appendPath(PACKAGE_CODE)
    }
    // This parameter is always added, and a null assetId is written as the text "null".
    builder.appendQueryParameter("assetId", assetId.toString())
    if (accessToken != null) {
      builder.appendQueryParameter("accessToken", accessToken)
    }
    if (accessType != null) {
      builder.appendQueryParameter("accessType", accessType)
    }
    if (selectedAddOns != null) {
      builder.appendQueryParameter("selectedAddOns", selectedAddOns)
    }
    if (productId != null) {
      builder.appendQueryParameter("productId", productId)
    }
    if (assetId != null) {
      // Only added when there is an asset id. Any "{assetId}" in the configured redirect is
      // replaced, so ".../{assetId}" with 42 becomes ".../42".
      requestConfiguration.redirectUrl?.let { redirectUrl ->
        builder.appendQueryParameter(
          "redirectUrl", redirectUrl.replace("{assetId}", assetId.toString())
        )
      }
    }
    // Tag purchases started from a QR code with the app name as source
    if (fromQrCode) {
      builder.appendQueryParameter("utm_medium", "qr_purchase")
      // The app name is lowercased and its spaces become underscores, so "My App" becomes
      // "my_app".
      builder.appendQueryParameter(
        "utm_source",
        appInfoProvider.appName.lowercase().replace(' ', '_')
      )
    }
    return builder.build().toString()
  }

  companion object {
    // Path segment of the packages page on the purchase site
    private const val PACKAGE_CODE = "pakker"
  }
}
