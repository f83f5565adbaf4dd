package state

import app.state.StateHolder

/**
 * The navigation state that the sign-in screens share while the process runs: one StateHolder,
 * so a screen's processResult reaches the activity that shows the next one.
 */
object StateScopes {
    object Holder {
        val stateHolder = StateHolder()
    }
}
