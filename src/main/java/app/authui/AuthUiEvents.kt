/*
 * Publisher of auth UI events, with events narrowed to AuthLabelsProvider.
 */
package app.authui

import app.authui.events.AuthUiEvent
import app.library.EventPublisher

interface AuthUiEvents : EventPublisher<AuthUiEvent> {
    override val events: AuthLabelsProvider
}
