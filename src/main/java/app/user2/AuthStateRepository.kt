/*
 * Turns the session manager's state stream into profile states: loading emissions are dropped, a
 * state with no user becomes LoggedOut, and one with a user becomes Loaded with its id, name,
 * userId and token copied into a SessionInfo.
 */
package app.user2

import app.analytics3.UserService2
import app.user.state.ProfileState
import profile.state.SessionInfo
import session.SessionManager
import io.reactivex.rxjava3.core.Observable

class AuthStateRepository(
    val sessionManager: SessionManager,
    val authApi: UserService2,
) {

    fun observeAuthState(): Observable<ProfileState> {
        // Emits nothing while loading, so subscribers see only settled states; observeProfile
        // returns this same stream.
        return sessionManager.observeState()
            .filter { !it.isLoading }
            .map {
                val profile = it.user
                if (profile == null) {
                    return@map ProfileState.LoggedOut
                }
                ProfileState.Loaded(
                    SessionInfo(
                        id = profile.id,
                        name = profile.name,
                        userId = profile.userId,
                        userToken = profile.userToken,
                    )
                )            }
    }

    // ConfigAndProfileHolder's callers read this as the profile state.
    fun observeProfile(): Observable<ProfileState> = observeAuthState()
}
