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

    /**
     * The screens' name for their close: the parental screens take onClose into it, the
     * edit screens answer whether they closed; each overrides it with its own result.
     */
    fun onCloseClicked(): Any? = onClose()
    fun onPopupShown() {}

    /**
     * The edit-user screen's name for its close: by default the screen's close
     * (onCloseClicked), as its back and cancel ask for it.
     */
    fun onCloseRequested(): Boolean = onCloseClicked() as? Boolean ?: false
}
