package session.entities

/**
 * What the profile editor offers and edits: the account's colours (as the profiles API takes
 * them, [colors], and drawn, [colorIds]), its avatars, and its profiles (the one edited among them).
 */
data class ProfileOptions(
    val colors: List<String>,
    val colorIds: List<Int>,
    val avatars: List<ProfileAvatar>,
    val profiles: List<Profile>,
)

/** An avatar the editor offers. */
data class ProfileAvatar(val id: String, val url: String)
