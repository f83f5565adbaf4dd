package profile.model

/** What the profile editor's screen asks of its presenter (ProfileEditPresenter.applyConfig). */
sealed class ProfileAction {
    object Save : ProfileAction()
    object Cancel : ProfileAction()
    object NameEdit : ProfileAction()
    object Delete : ProfileAction()
    data class ColorSelected(val colorIndex: Int) : ProfileAction()
    data class AvatarSelected(val avatarIndex: Int) : ProfileAction()
    data class KidsToggled(val kidsProfile: Boolean) : ProfileAction()

    companion object {
        /** The editor screen's name for the kids choice. */
        fun AccessSelected(kidsProfile: Boolean): ProfileAction = KidsToggled(kidsProfile)
    }
}
