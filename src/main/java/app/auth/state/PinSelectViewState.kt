package app.auth.state

/**
 * result defaults to null, so a fresh state carries no step.
 */
data class PinSelectViewState(val result:PinSelectStep? = null)
