package app.authui

/**
 * Implementations report whether they are enabled and are told when destroyed.
 */
interface AuthUiListener {
    fun isEnabled(): Boolean
    fun onDestroy()

    /** Back pressed in the activity: true when the screen handled it. */
    fun onBackPressed(): Boolean = false

    /** The activity's close item was tapped. */
    fun onClose() = close()

    fun close() {}

    /** The parental screens' name for the close (issue 26); they take onClose into it. */
    fun onCloseClicked() = onClose()
}
