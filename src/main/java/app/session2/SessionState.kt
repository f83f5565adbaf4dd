package app.session2

sealed class SessionState {
    object Unauthenticated : SessionState()
    /**
     * Defaults to 60 when omitted; Kicked must always be given its interval.
     */
    data class Authenticated(val sessionVerifyInterval: Long = DEFAULT_SESSION_VERIFY_INTERVAL) : SessionState()
    data class Kicked(val sessionVerifyInterval: Long, val kickedClientIds: List<String>) : SessionState()


    companion object {
        const val DEFAULT_SESSION_VERIFY_INTERVAL = 60L
    }

    /**
     * A verification that could not be made (no answer): the session is kept, and polling waits
     * for the next state change (SessionController).
     */
    object Error : SessionState()

    val isValid: Boolean get() = this !is Unauthenticated && this !is Kicked
}
