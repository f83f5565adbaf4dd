package contract

import analytics.EventInfo
import analytics.ParamInfo
import analytics.ScreenInfo
import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import app.prefs.ThemeMode
import app.settings.Orientation
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import java.time.OffsetTime
import ui.viewmodel.Action

/**
 * What the settings screen asks for. SettingsFragment.handleEffect fills in the fragment, the
 * activity or the context where an effect carries one (the content sends null), handles the
 * analytics and host effects itself and hands the rest to SettingsViewModel.
 */
sealed class SettingsEffect : Action {
    /** Reads the stored settings. */
    object Initialize : SettingsEffect()

    /** Leaves settings: the caller (onboarding) gets SettingsResultKey, then the screen goes back. */
    data class BindFragment(val fragment: Fragment?) : SettingsEffect()

    /** Opens the system's notification settings for the app (when the system blocks them). */
    data class BindHost(val activity: Activity?) : SettingsEffect()

    /** Starts the flexible app update through the host (NavHostViewModel). */
    object LaunchFromHost : SettingsEffect()

    /** Installs the downloaded app update through the host. */
    object NotifyHost : SettingsEffect()

    class TrackEvent(val event: EventInfo, vararg val params: Pair<ParamInfo, Any>) : SettingsEffect()

    data class TrackValue(val value: ScreenInfo) : SettingsEffect()

    data class ThemeModified(val theme: ThemeMode) : SettingsEffect()

    data class TableTypeModified(val tableType: Orientation) : SettingsEffect()

    /** Opens the privacy policy (remote config) in a custom tab. */
    data class LaunchWithContext(val context: Context?) : SettingsEffect()

    /** Writes an e-mail to the feedback address (remote config). */
    data class StartWithContext(val context: Context?) : SettingsEffect()

    /** The search screen's answer: [invoker] is the notification type the place was chosen for. */
    data class LocationSelected(
        val locationId: Long,
        val invoker: String,
        val freshlyAdded: Boolean,
        val geolocation: Boolean,
    ) : SettingsEffect()

    data class NotificationEnabled(val type: NotificationType, val enabled: Boolean) : SettingsEffect()

    data class NotificationTime(val type: NotificationType, val time: OffsetTime) : SettingsEffect()

    /** The rating dialog's answer, sent on through FeedbackLanveTecWorker. */
    data class Feedback(val text: String, val rating: Int) : SettingsEffect()
}
