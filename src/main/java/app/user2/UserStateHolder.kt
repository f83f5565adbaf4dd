package app.user2



import io.reactivex.rxjava3.core.Single
import app.session2.AuthState

import `is`.UserCache
import app.error.ErrorListener

/**
 * cache is nullable, so users of this holder must handle its absence.
 */
class UserStateHolder(
    val userStore: UserCache,
    val cache: ErrorListener?,
) {
    /**
     * The session the cache holds: signed in with the cached user, subscription and time of the
     * last refresh, or signed out when no user is cached.
     */
    fun observe(): Single<AuthState> = Single.fromCallable {
        val user = userStore.user
        val subscription = userStore.subscription
        if (user != null && subscription != null) {
            AuthState.LoggedIn(user, subscription, userStore.lastUpdateTimestamp)
        } else {
            AuthState.LoggedOut
        }
    }
}
