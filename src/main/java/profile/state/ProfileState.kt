/*
 * Models profile loading as a closed set of states: nothing loaded yet, a loaded profile with its
 * cache origin and timestamp, or a failure with an optional cause.
 */
package profile.state

import session.entities.ProfileData

sealed class ProfileState {
    object Initial : ProfileState()

    class Logged(
        val profileData: ProfileData,
        val fromCache: Boolean,
        val cacheTimeStamp: Long
    ) : ProfileState() {
        /**
         * Returns a new Logged whose profileData copy has only the active profile id replaced. The
         * cache flag and timestamp carry over unchanged.
         */
        fun withActiveProfileId(activeProfileId: String): Logged {
            return Logged(profileData.copy(activeProfileId = activeProfileId), fromCache, cacheTimeStamp)
        }

        // Equality also requires the exact same runtime class.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Logged
            return profileData == other.profileData &&
                fromCache == other.fromCache &&
                cacheTimeStamp == other.cacheTimeStamp
        }

        /**
         * Sums the hashes of the class and each field, so it stays consistent with equals, which
         * compares the same class and fields.
         */
        override fun hashCode(): Int {
            return javaClass.hashCode() + profileData.hashCode() + fromCache.hashCode() + cacheTimeStamp.hashCode()
        }

        override fun toString(): String {
            return "Logged(profileData=$profileData, fromCache=$fromCache, cacheTimeStamp=$cacheTimeStamp)"
        }
    }

    data class Error(val throwable: Throwable? = null) : ProfileState()
}
