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

    /** The edit screens' names: their cancel (close) and the popup's shown callback. */
    fun onCloseClicked(): Boolean = false
    fun onPopupShown() {}
}
