package app.profiles.edit

import app.authui.events.AuthActions

/** The profile editor's openings, as the actions its start event carries. */
object ProfileEditScreen {
    /** The editor for a new profile (its start event carries no profile id). */
    val NewProfile: AuthActions get() = AuthActions.AuthEmailAction
}
