/*
 * Holds one EventSubject carrying AuthEvent values, created along with the holder.
 */
package app.state

import app.authnavigation.AuthEvent
import subject.EventSubject

class StateHolder {
    val subject = EventSubject<AuthEvent>()
}
