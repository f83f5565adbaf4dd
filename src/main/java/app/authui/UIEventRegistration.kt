/*
 * Registration result event: email defaults to empty, replaceCurrent to false, and metadata to
 * null.
 */
package app.authui

import app.authui.events.AuthActions
import app.authui.events.AuthUiEvent
import app.login.model.LoginMetadata

data class RegistrationEvent(
        override val result: AuthActions,
        val emailAddress: String = "",
        val replaceCurrent: Boolean = false,
        val loginMetaData: LoginMetadata? = null
) : AuthUiEvent
