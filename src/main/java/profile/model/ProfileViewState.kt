package profile.model

import session.entities.ProfileAvatar

/** The profile editor's state: the profile as edited so far, or the editor done. */
sealed class ProfileViewState {
    data class Loaded(
        val name: String,
        val nameError: String,
        val color: Int,
        val avatar: ProfileAvatar?,
        val colorIndex: Int,
        val avatarIndex: Int,
        val kidsProfile: Boolean,
    ) : ProfileViewState()

    object Dismissed : ProfileViewState()
}
