package no.tv2.lib.auth.profiles.internal.ui.view

import app.authui.events.AuthActions
import app.authui.events.AuthUiEventsApi
import app.player.profile.UiEventProfileSelector
import io.reactivex.Observable

/** ProfilesActivity's launch action: "select" (1) opens the selector, "edit" (2) the editor; anything else is none (3). */
internal fun actionTypeOf(action: String): Int = when (action) {
    "select" -> 1
    "edit" -> 2
    else -> 3
}

/** What ProfilesActivity follows on the sign-in's UI events: whether its screens stay open. */
internal fun AuthUiEventsApi.getEvents() = ProfileScreensOpen(this)

internal class ProfileScreensOpen(private val api: AuthUiEventsApi) {
    /** False once the selector reports a profile chosen. */
    fun observe(): Observable<Boolean> = api.events.observe()
        .filter { it is UiEventProfileSelector }
        .map { it.result != AuthActions.AuthEmailAction }
}
