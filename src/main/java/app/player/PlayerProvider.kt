package app.player

/** What ProfilesApi.profileSelector hands out (profile/edit2/ProfileEditPresenterFactory): a new profile editor. */
interface PlayerProvider {
    fun getPlayer(): Player
}
