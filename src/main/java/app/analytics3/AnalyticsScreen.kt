/*
 * Names the screens reported to analytics, and each constant maps to the display string that
 * getScreen() returns for ScreenInfo. The strings nest with " - " separators, so
 * ACCOUNT_PARENTAL_CONTROL_PIN_CODE reports "Account - Parent Control - PIN Code". A constant's
 * name and its string need not match word for word: LOGIN, for example, reports "User - Login".
 */
package app.analytics3

import analytics.ScreenInfo

enum class AnalyticsScreen(private val screen: String) : ScreenInfo {
    LOGIN("User - Login"),
    REGISTRATION("User - Register"),
    FORGOT_PASSWORD("Forgot Password"),
    TERMS("Terms And Conditions"),
    PHONE_VERIFICATION("Phone Verification"),
    PHONE_VERIFICATION_PIN("Phone Verification - Pin"),
    PARENTAL_CONTROL("Parental Control"),
    PARENTAL_CONTROL_FORGOT_PIN_CODE("Parental Control - Forgot PIN Code"),
    WELCOME("Registration - Login/Create User"),
    REGISTRATION_CONFIRMATION("Registration - Confirmation"),
    SELDENIX("Seldenix"),
    MULTISTREAM("Multistream"),
    ACCOUNT_USER_INFO("Account - User Info"),
    ACCOUNT_CHANGE_PASSWORD("Account - User Info - Change Password"),
    ACCOUNT_EDIT_CONSENT("Account - User Info - Edit Consent"),
    ACCOUNT_PARENTAL_CONTROL("Account - Parent Control"),
    ACCOUNT_PARENTAL_CONTROL_AGE("Account - Parent Control - Age"),
    ACCOUNT_PARENTAL_CONTROL_PIN_CODE("Account - Parent Control - PIN Code");

    override fun getScreen(): String = screen
}
