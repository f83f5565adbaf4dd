/*
 * Holds user profile fields; every field has a default, so all are optional.
 */
package app.feedback

data class UserProfileData(
    val name: String = "",
    val email: String = "",
    val profileColor: Int = 0,
    val avatarUrl: String = "",
    val id: String = "",
)
