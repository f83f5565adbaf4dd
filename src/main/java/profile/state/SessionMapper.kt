package profile.state

import mapping.Mapper

/**
 * Builds a T from the tokens and expiry of a session.
 */
interface SessionMapper<T> : Mapper {
    fun map(sessionInfo: SessionInfo): T

    /** The sign-in component builder's name for map. */
    fun setConfigModule(sessionInfo: SessionInfo): Any? = map(sessionInfo)
}
