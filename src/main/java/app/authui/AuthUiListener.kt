package app.authui

/**
 * Implementations report whether they are enabled and are told when destroyed.
 */
interface AuthUiListener {
    fun isEnabled(): Boolean
    fun onDestroy()
}
