package app.user

import android.graphics.Color
import app.mapping.AvatarMapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import no.tv2.android.lib.data.sumo.profiles.ProfilesService
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import profile.state.LoginState
import profile.state.ProfileState
import session.entities.Avatar
import session.entities.Profile
import session.entities.ProfileConfig
import session.entities.ProfileData
import timber.log.Timber

/**
 * The profile controller: switching, creating, updating and deleting the account's profiles go
 * through the profiles service; the session's profile state is the session manager's. Started,
 * it loads the profiles (GET profiles) of each signed-in session that has none yet into that
 * state as ProfileState.Logged, which the login screen waits for.
 */
class ProfilesController(
    private val profilesService: ProfilesService,
    val sessionManager: session.SessionManager,
) : ProfileService {
    private val disposables = CompositeDisposable()

    override fun start() {
        disposables += sessionManager.observeState()
            .filter { it is LoginState.LoggedIn && it.profileState == ProfileState.Initial }
            .switchMapMaybe { profilesService.getProfiles().doOnError(Timber::e).onErrorComplete() }
            .subscribe { profiles ->
                sessionManager.updateProfile(ProfileState.Logged(profileData(profiles), false, System.currentTimeMillis()))
            }
    }

    override fun stop() = disposables.clear()

    override fun switchProfile(profileId: String): Completable = profilesService.setActiveProfile(profileId)

    override fun deleteProfile(profileId: String): Completable = profilesService.deleteProfile(profileId).andThen(reload())

    override fun updateProfile(profileId: String, name: String, isKid: Boolean, ageRating: String?, avatarId: String?): Completable =
        profilesService.updateProfile(profileId, name, isKid, ageRating, avatarId).ignoreElement().andThen(reload())

    override fun createProfile(name: String, isKid: Boolean, ageRating: String?, avatarId: String?): Completable =
        profilesService.createProfile(name, isKid, ageRating, avatarId).ignoreElement().andThen(reload())

    /** After a change the session's profiles are loaded again (GET profiles), so the screens show them as they are now. */
    private fun reload(): Completable = profilesService.getProfiles()
        .doOnSuccess { sessionManager.updateProfile(ProfileState.Logged(profileData(it), false, System.currentTimeMillis())) }
        .ignoreElement()

    /**
     * The session's profile data from the service's answer: a profile's avatar is the config's
     * entry with its id (else its own, unsorted); colours that do not parse are white.
     */
    private fun profileData(list: ProfileListApi): ProfileData {
        val avatars = list.config.avatars.mapIndexed { index, it -> AvatarEntry(it.id, it.url, index, color(it.color)) }
        val colors = list.config.colors.map { color(it) }
        val profiles = list.profiles.mapIndexed { index, it ->
            val avatar = avatars.firstOrNull { avatar -> avatar.id == it.avatar?.id }
                ?: AvatarEntry(it.avatar?.id.orEmpty(), it.avatar?.url.orEmpty(), -1, color(it.avatar?.color ?: it.color))
            ProfileEntry(it.id, avatar, it.name, it.kidsProfile, it.avatar != null, index, color(it.color))
        }
        return ProfileData(list.activeProfileId, ProfileConfig(avatars, list.config.colors, colors, list.config.maxProfiles), profiles)
    }

    private fun color(text: String?) = AvatarMapper().parseColorOr(text, Color.WHITE)

    /** An avatar and a profile of the session, with their colours (the profile selector draws them). */
    data class AvatarEntry(override val id: String, override val imageUrl: String, override val sortOrder: Int, val color: Int) : Avatar

    data class ProfileEntry(
        override val id: String,
        override val avatar: Avatar,
        override val name: String,
        override val isRestricted: Boolean,
        override val imageUrl: Boolean,
        override val sortOrder: Int,
        override val color: Int,
    ) : Profile
}
