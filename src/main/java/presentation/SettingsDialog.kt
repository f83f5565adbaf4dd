package presentation

import dk.tallazo.android.stormgeo.data.prefs.NotificationType

/**
 * The dialog the settings screen shows over its content (SettingsFragment.state).
 */
sealed class SettingsDialog {
    object None : SettingsDialog()
    object Theme : SettingsDialog()
    object TableType : SettingsDialog()
    data class Time(val type: NotificationType) : SettingsDialog()

    /** The table test's question: would the user tell why they left the vertical table? */
    object FeedbackQuestion : SettingsDialog()

    /** The rating form (stars and text). */
    object Feedback : SettingsDialog()

    /** Thanks, after the rating was sent. */
    object FeedbackResult : SettingsDialog()
}
