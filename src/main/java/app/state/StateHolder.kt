package app.state

import app.auth.AuthEvent
import subject.EventSubject

class StateHolder {
    /**
     * Each holder owns one EventSubject, and everything given this holder shares it.
     */
    val subject = EventSubject<AuthEvent>()
}
