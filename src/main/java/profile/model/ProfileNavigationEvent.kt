package profile.model

/** A step the profile editor asks its screen to take (the presenter has its stream; it sends none yet). */
sealed class ProfileNavigationEvent {
    object Close : ProfileNavigationEvent()
}
