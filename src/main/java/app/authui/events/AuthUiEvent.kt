package app.authui.events

/**
 * A sign-in screen's result: which screen (the event's type) and what happened (its action).
 */
interface AuthUiEvent {
    val result: AuthActions
}
