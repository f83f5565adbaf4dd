package app.profiles.model

/** What a click on a profile of the selector does: choose it, or open it for editing. */
enum class ProfileMode {
    SELECT, EDIT;

    fun toggle(): ProfileMode = if (this == SELECT) EDIT else SELECT
}
