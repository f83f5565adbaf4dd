package app.profiles.navigation

/**
 * A profiles screen that handles the back key itself (ProfilesActivity asks the one it shows):
 * true when it consumed the press.
 */
interface ProfileSelectionListener {
    fun onBackPressed(): Boolean

    /** ProfilesActivity's name for onBackPressed. */
    fun handleBackPressed(): Boolean = onBackPressed()
}
