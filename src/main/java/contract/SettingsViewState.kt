package contract

import app.prefs.ThemeMode
import app.settings.Orientation
import core.providers.ResolvedError
import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import dk.tallazo.android.stormgeo.data.prefs.UserNotificationSetting
import ui.viewmodel.ViewStateBase

/**
 * What the settings screen shows: the stored theme and table type, each notification type's
 * setting (with its place's name), and the remote-config switches read by fetchModules.
 */
data class SettingsViewState(
    override val isLoading: Boolean = true,
    override val error: ResolvedError? = null,
    val theme: ThemeMode = ThemeMode.FOLLOW_SYSTEM,
    val tableType: Orientation = Orientation.VERTICAL,
    val notifications: Map<NotificationType, UserNotificationSetting> = emptyMap(),
    val hideNotificationSettings: Boolean = true,
    /** The rating dialog is offered when the user leaves the vertical table (the table test). */
    val askTableFeedback: Boolean = false,
    val version: String = "",
) : ViewStateBase()
