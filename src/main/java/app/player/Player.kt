package app.player

/** The profile editor as ProfilesApi.profileSelector hands it out (profile/edit2/ProfileEditPresenter). */
interface Player
