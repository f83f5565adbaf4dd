/*
 * Forwards each collected login state into a ProducerScope with trySend, which never suspends and
 * reports a full or closed channel in its result.
 */
package app.login2

import app.login.state2.LoginState
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

class LoginEventCollector(
    private val emitter: ProducerScope<LoginState>,
) : FlowCollector<LoginState> {

    override suspend fun emit(value: LoginState) {
        emitter.trySend(value)
    }

}
