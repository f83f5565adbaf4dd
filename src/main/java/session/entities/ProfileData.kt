/*
 * Bundles the profile list and its config with the active profile's id.
 */
package session.entities

data class ProfileData(
    val activeProfileId: String,
    val config: ProfileConfig,
    val profiles: List<Profile>
) {
    /**
     * Scans profiles on each read; null when no id matches, and the first match on duplicates.
     */
    val activeProfile: Profile? get() = profiles.find { it.id == activeProfileId }
}
