/*
 * Declares the app's persisted settings as properties, so callers read and assign values while an
 * implementation such as SharedSettings decides how each one is stored.
 */
package app.settings

import dk.tallazo.android.stormgeo.data.prefs.DevOptions
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import dk.tallazo.android.stormgeo.data.prefs.UserNotificationSetting
import dk.tallazo.android.stormgeo.data.prefs.WidgetSetting
import java.time.OffsetDateTime

interface SettingsStore {
    /**
     * Read-only here, so code holding only this interface cannot change the onboarding flag.
     */
    val isOnboardingCompleted: Boolean
    var lastSearchedLocationId: String
    fun clearPreferences()
    var requestedVideoListSize: Int
    var shouldShowAutostartPermissionInfo: Boolean
    var devOptions: DevOptions
    var enableSelectAfterScrollEnd: Boolean
    var userNotificationSettings: Map<NotificationType, UserNotificationSetting>
    var widgetLocations: Map<Int, WidgetSetting>
    var userTableTypeSettings: String
    var needsToUpdateTokenSubscription: Boolean
    var userThemeSetting: String
    var notificationTokenTimestamp: OffsetDateTime
    var jalleNiaTermsAndConditionsAccepted: Boolean
    var shouldShowMediaIntroduction: Boolean
    var detailsTabIndex: Int
}
