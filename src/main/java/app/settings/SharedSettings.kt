/*
 * Persists settings through PreferenceStore, which is given this build's application ID. Plain
 * values use delegated Boolean, String and Int preferences, each bound to one key constant. Maps,
 * developer options and the token timestamp live in private raw strings: their getters decode JSON
 * with the injected Json instance or parse the timestamp, and their setters encode back. Every
 * read therefore decodes afresh, and every assignment replaces the whole stored value.
 */
package app.settings

import android.content.Context
import app.build.BuildConfig
import app.prefs.PreferenceStore
import dk.tallazo.android.stormgeo.data.prefs.DevOptions
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import dk.tallazo.android.stormgeo.data.prefs.UserNotificationSetting
import dk.tallazo.android.stormgeo.data.prefs.WidgetSetting
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class SharedSettings(
    ctx: Context,
    buildConfig: BuildConfig,
    private val json: Json
) : PreferenceStore(ctx, buildConfig.applicationId), SettingsStore {

    /**
     * Provides the status whether or not the user has finished the onboarding
     * steps of the app.
     */
    override var isOnboardingCompleted: Boolean by BooleanPreference(KEY_ONBOARDING_COMPLETED)

    override var lastSearchedLocationId: String by StringPreference(KEY_LAST_SEARCHED_LOCATION_ID)
    override var userThemeSetting: String by StringPreference(KEY_USER_THEME_SETTINGS)
    override var detailsTabIndex: Int by IntPreference(KEY_DETAILS_TAB_INDEX)
    override var enableSelectAfterScrollEnd: Boolean by BooleanPreference(
        KEY_ENABLE_SELECT_AFTER_SCROLL_END,
        true
    )
    override var userTableTypeSettings: String by StringPreference(KEY_USER_TABLE_TYPE_SETTINGS)
    override var shouldShowMediaIntroduction: Boolean by BooleanPreference(
        KEY_MEDIA_INTRODUCTION,
        true
    )
    /**
     * Supplies 2 as defaultValue to the delegate.
     */
    override var requestedVideoListSize : Int by IntPreference(KEY_VIDEO_LIST_SIZE, defaultValue = 2)

    /**
     * An empty stored string is read as "{}" and decodes to an empty map, and text that fails to
     * decode, such as a truncated object, also yields an empty map instead of throwing.
     */
    override var widgetLocations: Map<Int, WidgetSetting>
        get() {
            return try {
                json.decodeFromString(
                    json.serializersModule.serializer<Map<Int, WidgetSetting>>(),
                    rawWidgetLocations.ifEmpty { "{}" }
                )
            } catch (e: SerializationException) {
                emptyMap()
            }
        }
        set(locations) {
            // Assigning re-encodes the whole map, so adding one entry means reading the map,
            // copying it with the new entry and assigning the result.
            rawWidgetLocations = json.encodeToString(json.serializersModule.serializer<Map<Int, WidgetSetting>>(), locations)
        }

    /**
     * Uses the same empty-string rule as widgetLocations, but decoding errors are not caught and
     * reach the caller; "{}" decodes only if every DevOptions property has a default.
     */
    override var devOptions: DevOptions
        get() {
            return json.decodeFromString(
                json.serializersModule.serializer<DevOptions>(),
                rawDevOptions.ifEmpty { "{}" },
            )
        }
        set(options) {
            rawDevOptions = json.encodeToString(json.serializersModule.serializer<DevOptions>(), options)
        }

    /**
     * As with devOptions, stored text that fails to decode throws to the caller.
     */
    override var userNotificationSettings: Map<NotificationType, UserNotificationSetting>
        get() {
            return json.decodeFromString(
                json.serializersModule.serializer<Map<NotificationType, UserNotificationSetting>>(),
                rawUserNotificationSettings.ifEmpty { "{}" }
            )
        }
        set(settings) {
            rawUserNotificationSettings = json.encodeToString(
                json.serializersModule.serializer<Map<NotificationType, UserNotificationSetting>>(),
                settings
            )
        }

    /**
     * Reads back the ISO-8601 text written by the setter; text that fails to parse, such as an
     * empty string, returns the current time, so such a value reads as a different instant on each
     * access.
     */
    override var notificationTokenTimestamp: OffsetDateTime
        get() {
            return try {
                OffsetDateTime.parse(rawNotificationTokenTimestamp)
            } catch (e: DateTimeParseException) {
                OffsetDateTime.now()
            }
        }
        set(value) {
            // OffsetDateTime.toString keeps the offset, so parse restores the same value.
            rawNotificationTokenTimestamp = value.toString()
        }

    /**
     * These hold the text behind the decoded properties above and are private, so only the typed
     * accessors touch it.
     */
    private var rawNotificationTokenTimestamp: String by StringPreference(KEY_NOTIFICATION_TOKEN_TIMESTAMP)
    private var rawUserNotificationSettings: String by StringPreference(KEY_USER_NOTIFICATION_SETTINGS)
    private var rawWidgetLocations: String by StringPreference(KEY_WIDGET_LOCATIONS)
    private var rawDevOptions: String by StringPreference(KEY_DEV_OPTIONS)
    override var needsToUpdateTokenSubscription : Boolean by BooleanPreference(KEY_NEEDS_TO_UPDATE_TOKEN_SUBSCRIPTION)
    override var shouldShowAutostartPermissionInfo : Boolean by BooleanPreference(KEY_AUTOSTART_PERMISSION_DIALOG, true)
    override var jalleNiaTermsAndConditionsAccepted: Boolean by BooleanPreference(
        KEY_PHOTO_COMPETITION_TERMS_AND_CONDITIONS_ACCEPTED, false
    )

    override fun clearPreferences() {
        // Intentionally does nothing for this store.
    }

    /**
     * The key strings are what is stored; changing one leaves the value under the old key unread.
     * The first eight are internal so code in the module can refer to them, and the rest are
     * private.
     */
    internal companion object {
        const val KEY_ONBOARDING_COMPLETED: String = "pref_key_onboarding_completed"
        const val KEY_LAST_SEARCHED_LOCATION_ID: String = "pref_key_last_searched_location_id"
        const val KEY_USER_THEME_SETTINGS = "pref_key_user_theme_settings"
        const val KEY_DETAILS_TAB_INDEX = "pref_key_details_tab_index"
        const val KEY_ENABLE_SELECT_AFTER_SCROLL_END = "pref_key_enable_on_low_velocity_scroll_select"
        const val KEY_USER_TABLE_TYPE_SETTINGS = "pref_key_user_table_type_settings"
        const val KEY_MEDIA_INTRODUCTION = "pref_key_media_introduction"
        const val KEY_VIDEO_LIST_SIZE = "pref_key_video_list_size"

        private const val KEY_NOTIFICATION_TOKEN_TIMESTAMP = "pref_key_notification_token_timestamp"
        private const val KEY_USER_NOTIFICATION_SETTINGS = "pref_key_user_notification_settings"
        private const val KEY_WIDGET_LOCATIONS = "pref_key_widget_locations"
        private const val KEY_DEV_OPTIONS = "pref_key_dev_options"
        private const val KEY_NEEDS_TO_UPDATE_TOKEN_SUBSCRIPTION = "pref_key_needs_to_update_token_subscription"
        private const val KEY_AUTOSTART_PERMISSION_DIALOG = "pref_key_autostart_permission_dialog"
        private const val KEY_PHOTO_COMPETITION_TERMS_AND_CONDITIONS_ACCEPTED =
            "photo_competition_terms_and_conditions_accepted"
    }
}
