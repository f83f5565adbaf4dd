/*
 * Defines the tracking contract the app codes against: user-id, screen and user-property calls on
 * top of AnalyticsApi, plus the fixed sets of names passed to those calls. Each enum constant
 * carries the exact string that is sent out. ScreenName implements ScreenInfo, EventName
 * implements EventInfo and EventParam implements ParamInfo, so their constants go straight into
 * trackScreen and trackEvent. UserProperty keys feed setUserProperty, while GestureType, DialogKey
 * and ViewElement only hold string keys.
 */
package app.analytics2

import app.analytics.AnalyticsTracker
import analytics.EventInfo
import analytics.ParamInfo
import analytics.ScreenInfo

/**
 * This is the main interface for abstracting/decoupling the low level analytics implementation (Firebase).
 * It should be extended whenever you need to add new category of tracking methods/events/parameters/screens etc.
 */
interface Analytics : analytics2.AnalyticsApi {

    /**
     * The signature allows a null userId. FirebaseAnalyticsTracker passes it unchanged both to the
     * SDK user id and to the USER_ID property.
     */
    fun setUserId(userId: String?)
    /**
     * In FirebaseAnalyticsTracker, a screen equal to the last one tracked is not sent again.
     */
    fun trackScreen(screen: ScreenInfo)
    /**
     * The property's key string, not the constant name, becomes the stored property name. The
     * nullable value is forwarded as it is.
     */
    fun setUserProperty(property: Analytics.UserProperty, value: String?)

    /**
     * The constructor string is the label that gets logged. FirebaseAnalyticsTracker sends it as
     * both screen name and screen class. For example, SETTINGS_ABOUT is logged as "Settings -
     * About". Renaming a constant leaves the logged data unchanged, but editing its string changes
     * it.
     */
    enum class ScreenName(val screenName: String) : ScreenInfo {
        ONBOARDING("Onboarding"),
        ONBOARDING_LOCATIONS("Onboarding - Locations"),
        ONBOARDING_NOTIFICATIONS("Onboarding - Notifications"),
        ONBOARDING_TABLE_VIEW_DISPLAY("Onboarding - Table display"),
        KILLSWITCH("Killswitch"),
        FORECAST("Forecast"),
        SEARCH("Search"),
        SEARCH_EDIT_FAV("Search - Edit Favorites"),
        SEARCH_EDIT_NAME("Search - Edit Name"),
        SETTINGS("Settings"),
        SETTINGS_NOTIFICATIONS("Settings - Notifications"),
        SETTINGS_NOTIFICATIONS_EDIT_LOCATIONS("Settings - Notifications - Edit Location"),
        SETTINGS_NOTIFICATIONS_TIME_PICKER("Settings - Notifications - Time Picker"),
        SETTINGS_LICENSES("Settings - About - Thirdparty licenses"),
        SETTINGS_ABOUT("Settings - About"),
        SETTINGS_THEME("Settings - Theme"),
        SETTINGS_ATTRIBUTIONS("Settings - About - Attributions"),
        TEST_VERTICAL_TABLE_WHATS_NEW("Test - Vertical table - Whats new"),
        TEST_VERTICAL_TABLE_FRONTPAGE("Test - Vertical table - Frontpage"),
        TEST_VERTICAL_TABLE_DIALOG_REVERT("Test - Vertical table - Dialog Revert"),
        TEST_VERTICAL_TABLE_FEEDBACK_FORM("Test - Vertical table - Feedback form"),
        TEST_VERTICAL_TABLE_FEEDBACK_END("Test - Vertical table - Feedback end"),
        EXTREME_WEATHER("Extreme Weather"),
        FORECAST_HOME_ERROR("Forecast/Home - Error screen"),
        MEDIA("Media"),
        MEDIA_BROADCAST("Media - Broadcast"),
        MEDIA_COMPETITION_WINNERS_GALLERY("Media - Competition Winners Gallery"),
        MEDIA_COMPETITION_WINNERS_DETAILS("Media - Competition Winners Gallery - Details"),
        MEDIA_COMPETITION_USER_CONTRIBUTIONS("Media - Competition Own Contributions"),
        MEDIA_COMPETITION_USER_CONTRIBUTIONS_DETAILS("Media - Competition Own Contributions - Details"),
        MEDIA_COMPETITION_ENTRY("Media - Competition Entry"),
        MEDIA_COMPETITION_ENTRY_SUMMARY("Media - Competition Entry - Summary")
        // This semicolon ends the constant list. Kotlin requires it before the member function
        // below.
        ;

        // Consumers read the label through this method, so the constant's name never reaches the
        // SDK.
        override fun getScreen(): String {
            return screenName
        }
    }

    @Suppress("RemoveExplicitTypeArguments")
    enum class EventName(val eventName: String) : EventInfo {
        /**
         * These snake_case strings become the SDK event names through getEvent in trackWithBundle.
         * Keep new ones in the same letters-and-underscores form.
         */
        DATE_CHANGED("date_changed"),
        FORECAST_EXTREME_WEATHER("forecast_extreme_weather"),
        FORECAST_EXPAND("forecast_expand"),
        FORECAST_LAYOUT_CHANGED("forecast_layout_changed"),
        FORECAST_LAYOUT_KEEP_OLD_TAPPED("forecast_layout_keep_old_tapped"),
        FORECAST_LAYOUT_REVERT_TO_OLD("forecast_layout_revert_to_old"),
        FORECAST_MODULE_IMPRESSION("forecast_module_impression"),
        FORECAST_SWIPE("forecast_swipe"),
        FORECAST_TAB_CHANGED("forecast_tab_changed"),
        LOCATION_CHANGED("location_changed"),
        LOCATION_ADD("location_add"),
        NOTIFICATION_SUBSCRIBE("notification_subscribe"),
        NOTIFICATION_UNSUBSCRIBE("notification_unsubscribe"),
        NOTIFICATION_RECEIVED("notification_received"),
        POSTER_SHOWN("poster_shown"),
        POSTER_CLICK("poster_click"),
        SEARCH_SEARCH_PERFORMED("search_search_performed"),
        SEARCH_SELECT_RESULT("search_select_result"),
        SETTINGS_SHOW_PRIVACY_POLICY("settings_show_privacy_policy"),
        PHOTO_COMPETITION_TERMS_AND_CONDITIONS("photo_competition_terms_and_conditions"),
        PHOTO_COMPETITION_ENTRY_SUBMISSION("photo_competition_entry_submission")

        ;

        /**
         * Returns the constructor string unchanged. This value is what trackWithBundle logs as the
         * event name.
         */
        override fun getEvent(): String {
            return this.eventName
        }

        /**
         * Declared without override, so this and the next two accessors belong to EventName alone.
         * They ignore eventName and answer the same for every constant.
         */
        fun getAction(): String {
            return ""
        }

        fun getCategory(): String {
            return ""
        }

        fun getLabelKey(): String? {
            return null
        }
    }

    /**
     * These camelCase strings are the parameter keys that callers pair with values in trackEvent's
     * Pair<ParamInfo, Any> arguments.
     */
    enum class EventParam(val paramName: String) : ParamInfo {
        ACTION_TYPE("actionType"),
        LOCATION("location"),
        DATE_VALUE("dateValue"),
        SEARCH_TERM("searchTerm"),
        POSTER_NAME("posterName"),
        POSTER_TITLE("posterTitle"),
        SELECTED_LAYOUT("selectedLayout"),
        BUTTON_CLICKED("buttonClicked"),
        IS_FAVORITE("isFavorite"),
        MODULE("module"),
        NOTIFICATION_TYPE("notificationType"),
        TAB("tab"),
        TIMESTAMP("timestamp")
        ;

        /**
         * Returns paramName unchanged, so the key sent is the constructor string.
         */
        override fun getParam(): String {
            return paramName
        }
    }

    /**
     * Unlike the enums above, this one implements no analytics interface. Its key is read directly
     * by setUserProperty. USER_ID's key matches the literal "userId" that setUserProperties
     * writes.
     */
    enum class UserProperty(val key: String) {
        DEPARTMENT("department"),
        DEVICE_CATEGORY("deviceCategory"),
        SCREEN_SIZE("screenSize"),
        APP_NAME("appName"),
        TEXT_SCALING("textScaling"),
        TEXT_SCALING_PLATFORM("textScalingPlatformValue"),
        VIEW_SCALING("viewScaling"),
        VIEW_SCALING_PLATFORM("viewScalingPlatformValue"),
        USES_SCREEN_READER("usesScreenReader"),
        USER_ID("userId"),
        WINDOW_SIZE("windowSize"),
        WEATHER_LAYOUT("weatherLayout")
    }

    /**
     * FrontPageAction.SwitchLocation carries one of these as its actionType. Each key string is
     * the value recorded.
     */
    enum class GestureType(val key: String) {
        SWIPE_LEFT("swipeLeft"),
        SWIPE_RIGHT("swipeRight"),
        TAP("tap"),
        AUTO("auto")
    }

    /**
     * Holds a key string per dialog. Nothing in this interface's methods takes this type.
     */
    enum class DialogKey(val key: String) {
        EMPTY_LOCATION_REMINDER("empty_location_reminder"),
        LOCATION_PERMISSION_DIALOG("location_permission_dialog"),
        AUTOSTART_PERMISSION_DIALOG("autostart_permission_dialog")
    }

    /**
     * Holds a key string per tracked view element.
     */
    enum class ViewElement(val key: String) {
        DAILY_FORECAST_DETAILS_SECTION("daily_forecast_details_section"),
        HOUR_BY_HOUR_BUTTON("hour_by_hour_button")
    }
}
