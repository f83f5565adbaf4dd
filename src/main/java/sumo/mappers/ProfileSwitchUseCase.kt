/*
 * Asks the profiles service to make the given profile active, then attaches to the returned call a
 * ProfileSwitchAction that receives this use case and the profile id.
 */
package sumo.mappers

import actions.ProfileSwitchAction
import reactive2.b_2
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import cache.ProfilesCache

class ProfileSwitchUseCase(
    val profilesStore: ProfilesCache,
    val profilesService: ProfilesService
) {
    fun switchProfile(profileId: String): b_2 {
        return profilesService.setActiveProfile(profileId).a(ProfileSwitchAction(this, profileId, 2))
    }
}
