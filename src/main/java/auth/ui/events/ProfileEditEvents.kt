package auth.ui.events

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent

/** The profile editor's name field gained (true) or lost focus, on the sign-in's UI event bus. */
data class AuthNameFocusEvent(val hasFocus: Boolean) : AuthUiEvent {
    override val result: AuthActions get() = AuthActions.None
}

/** The profile editor's keyboard is up (true) or down, on the sign-in's UI event bus. */
data class AuthKeyboardEvent(val visible: Boolean) : AuthUiEvent {
    override val result: AuthActions get() = AuthActions.None
}
