package app.user

import io.reactivex.rxjava3.core.Completable
import no.tv2.android.lib.data.sumo.profiles.ProfilesService

/**
 * The profile controller: switching, creating, updating and deleting the account's profiles go
 * through the profiles service; the session's profile state is the session manager's.
 */
class ProfilesController(
    private val profilesService: ProfilesService,
    val sessionManager: session.SessionManager,
) : ProfileService {
    override fun start() = Unit

    override fun stop() = Unit

    override fun switchProfile(profileId: String): Completable = profilesService.setActiveProfile(profileId)

    override fun deleteProfile(profileId: String): Completable = profilesService.deleteProfile(profileId)

    override fun updateProfile(profileId: String, name: String, isKid: Boolean, ageRating: String?, avatarId: String?): Completable =
        profilesService.updateProfile(profileId, name, isKid, ageRating, avatarId).ignoreElement()

    override fun createProfile(name: String, isKid: Boolean, ageRating: String?, avatarId: String?): Completable =
        profilesService.createProfile(name, isKid, ageRating, avatarId).ignoreElement()
}
