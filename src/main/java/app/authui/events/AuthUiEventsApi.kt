package app.authui.events

import app.library.SdkLibraryApi
import io.reactivex.Observable
import subject.EventSubject

/**
 * The sign-in screens' results, shared by the screens and their caller: what a screen sets as its
 * result reaches every subscriber.
 */
class AuthUiEventsApi : SdkLibraryApi {
    val events = Events()

    fun events(): Events = events

    /** The password screen's name for events(). */
    fun authEvents(): Events = events

    /** The phone verification's name for events. */
    val eventBus: Events get() = events

    class Events {
        private val subject = EventSubject<AuthUiEvent>()

        fun accept(event: AuthUiEvent) = subject.accept(event)

        fun publish(event: AuthUiEvent) = accept(event)

        fun observable(): Observable<AuthUiEvent> = subject

        fun observe(): Observable<AuthUiEvent> = subject
    }
}
