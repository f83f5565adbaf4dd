/*
 * Exposes the profile selector, an enabled flag and a profile stream per id, plus inherited
 * profile-event callbacks.
 */
package app.profiles2

import app.player.PlayerProvider
import app.player.profile.ProfileEventListener
import reactive.ProfileStream

interface ProfilesApi : ProfileEventListener {
    val profileSelector: PlayerProvider
    var isEnabled: Boolean

    fun getProfile(profileId: String): ProfileStream
}
