package app.player

import io.reactivex.rxjava3.core.Observable
import profile.model.ProfileAction
import profile.model.ProfileNavigationEvent
import profile.model.ProfileViewState

/**
 * The profile editor as ProfilesApi.profileSelector hands it out (profile/edit2/ProfileEditPresenter):
 * its streams (loading, navigation, view state, name edits and errors), loading a profile, checking
 * a name, and the screen's actions. The editor's view model and screen call some members under
 * other names (the defaults below).
 */
interface Player {
    fun playingFlow(): Observable<Boolean>
    fun getPlaybackState(): Observable<ProfileNavigationEvent>
    fun getCurrentItem(): Observable<ProfileViewState>
    fun getDurationFlow(): Observable<String>
    fun getPositionFlow(): Observable<String>
    fun getIndexAt(i: Int): Int
    fun requestSource(id: String, doOnProfileDataSuccess: () -> Unit)
    fun tryPlay(raw: String, playWhenReady: Boolean, repeated: Boolean): Boolean
    fun applyConfig(action: ProfileAction)
    fun stop()

    // The editor's view model (app/profiles/StateViewModel) and screen (profile/edit/ProfileEditFragment).
    fun getLoadingFlow(): Observable<Boolean> = playingFlow()
    fun colorFor(index: Int): Int = getIndexAt(index)
    fun loadProfile(profileId: String?, doOnProfileDataSuccess: () -> Unit) = requestSource(profileId.orEmpty(), doOnProfileDataSuccess)
    fun validateName(text: String, isGainFocus: Boolean, isRelatedFocus: Boolean): Boolean = tryPlay(text, isGainFocus, isRelatedFocus)
}
