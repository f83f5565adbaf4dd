package app.user2

import `is`.UserCache
import app.error.ErrorListener

/**
 * cache is nullable, so users of this holder must handle its absence.
 */
class UserStateHolder(
    val userStore: UserCache,
    val cache: ErrorListener?,
)
