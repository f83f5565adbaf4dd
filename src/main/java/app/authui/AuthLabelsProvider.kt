package app.authui

import android.content.Context
import dk.tallazo.android.stormgeo.R

/**
 * The sign-in screens' texts, read from the app's resources through context. Its getters come
 * with those screens.
 */
class AuthLabelsProvider(val context: Context) {
    /** The registration's marketing consent (its check box). */
    fun getConsentText(): String = context.getString(R.string.registration_consent)

    /** The registration's confirmation (ConfirmationFragment): title, text and button. */
    fun confirmationTitle(): String = context.getString(R.string.registration_confirmation_title)
    fun confirmationSubtitle(): String = context.getString(R.string.registration_confirmation_subtitle)
    fun confirmationButtonText(): String = context.getString(R.string.registration_confirmation_button)

    /** The same for a login to an asset: title, and the text as HTML. */
    fun confirmationAssetTitle(): String = context.getString(R.string.registration_confirmation_asset_title)
    fun confirmationAssetHtml(): String = context.getString(R.string.registration_confirmation_asset_html)

    /** The welcome screen (WelcomeFragment): its text for each WelcomeReason, and for a caller's parcel
     * the reason (none unless the parcel gives one), the button and the bottom text. */
    fun getTextVariantOne(): String = context.getString(R.string.authui_welcome_title)
    fun getTextVariantTwo(): String = context.getString(R.string.authui_welcome_title_series)
    fun getTextVariantThree(): String = context.getString(R.string.authui_welcome_title_radio)
    fun getTextVariantFour(): String = context.getString(R.string.authui_welcome_title_asset)
    fun getDefaultReason(): CharSequence = ""
    fun getButtonText(): String = context.getString(R.string.authui_welcome_button)
    fun getDefaultBottomText(): String = context.getString(R.string.authui_welcome_bottom_text)
}
