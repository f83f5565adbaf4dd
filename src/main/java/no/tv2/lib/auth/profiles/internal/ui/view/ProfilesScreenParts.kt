package no.tv2.lib.auth.profiles.internal.ui.view

import app.authui.events.AuthUiEvent
import app.authui.events.AuthUiEventsApi
import io.reactivex.Observable

/** ProfilesActivity's launch action: "select" (1) opens the selector, "edit" (2) the editor; anything else is none (3). */
internal fun actionTypeOf(action: String): Int = when (action) {
    "select" -> 1
    "edit" -> 2
    else -> 3
}

/** What ProfilesActivity follows on the sign-in's UI events: whether its screens stay open, as [handle] takes each event. */
internal class ProfileScreensOpen(private val api: AuthUiEventsApi, private val handle: (AuthUiEvent) -> Boolean) {
    fun observe(): Observable<Boolean> = api.events.observe().map(handle)
}
