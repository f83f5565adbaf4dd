/*
 * Defines the three onboarding screens as a closed set of pages. Each page fixes its icon, its
 * animation, its analytics screen name and whether it can be skipped. Each page also reads all its
 * texts from the Context when it is built, so the strings follow the locale at that moment.
 * Because they are data classes whose only constructor property is context, two pages of the same
 * kind built from the same Context compare equal.
 */
package onboarding2

import android.content.Context
import dk.tallazo.android.stormgeo.feature_onboarding.R
import dk.tallazo.android.stormgeo.R as AppStrings
import app.analytics2.Analytics

/**
 * animationRes, buttonDescription and skipDescription may be null. skipEnabled defaults to true
 * unless a page turns it off.
 */
sealed class OnboardingPage(
    val iconRes: Int,
    val animationRes: Int? = null,
    val title: String,
    val description: String,
    val buttonTitle: String,
    val buttonDescription: String? = null,
    val type: Analytics.ScreenName,
    val skipEnabled: Boolean = true,
    val skipDescription: String? = null,
) {
    /**
     * The only page that cannot be skipped, since skipEnabled is false, yet it still supplies a
     * skipDescription.
     */
    data class Welcome(val context: Context) : OnboardingPage(
        iconRes = R.drawable.ic_paraply_familie_sol,
        animationRes = R.raw.onboarding_01,
        title = context.getString(AppStrings.string.onboarding_welcome_title),
        description = context.getString(AppStrings.string.onboarding_welcome_description),
        buttonTitle = context.getString(AppStrings.string.onboarding_welcome_button_customize_title),
        buttonDescription = context.getString(AppStrings.string.acc_on_click_onboarding_start_button),
        type = Analytics.ScreenName.ONBOARDING,
        skipEnabled = false,
        skipDescription = context.getString(AppStrings.string.acc_on_click_onboarding_welcome_page_skip_button)
    )
    /**
     * Keeps the default skipEnabled of true and is tagged ONBOARDING_LOCATIONS for analytics.
     */
    data class Localization(val context: Context) : OnboardingPage(
        iconRes = R.drawable.ic_hus,
        animationRes = R.raw.onboarding_02,
        title = context.getString(AppStrings.string.onboarding_location_title),
        description = context.getString(AppStrings.string.onboarding_location_description),
        buttonTitle = context.getString(AppStrings.string.onboarding_location_button_add_place_title),
        buttonDescription = context.getString(AppStrings.string.acc_on_click_onboarding_add_location_button),
        type = Analytics.ScreenName.ONBOARDING_LOCATIONS,
        skipDescription = context.getString(AppStrings.string.acc_on_click_onboarding_location_page_skip_button)
    )
    /**
     * Skippable like Localization, and its skipDescription reuses the welcome page's skip string
     * resource.
     */
    data class Notification(val context: Context) : OnboardingPage(
        iconRes = R.drawable.ic_v_rmelding,
        animationRes = R.raw.onboarding_03,
        title = context.getString(AppStrings.string.onboarding_notification_title),
        description = context.getString(AppStrings.string.onboarding_notification_description),
        buttonTitle = context.getString(AppStrings.string.onboarding_notification_button_select_alert_title),
        buttonDescription = context.getString(AppStrings.string.acc_on_click_onboarding_set_notification_button),
        type = Analytics.ScreenName.ONBOARDING_NOTIFICATIONS,
        skipDescription = context.getString(AppStrings.string.acc_on_click_onboarding_welcome_page_skip_button),
    )
}
