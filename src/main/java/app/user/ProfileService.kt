/*
 * Declares a startable contract for switching, deleting, updating and creating profiles; each call
 * returns a Completable that reports only completion or an error, and age rating and avatar may be
 * null.
 */
package app.user

import app.library.Startable
import io.reactivex.rxjava3.core.Completable

interface ProfileService : Startable {
    fun switchProfile(profileId: String): Completable
    fun deleteProfile(profileId: String): Completable
    fun updateProfile(
        profileId: String,
        name: String,
        isKid: Boolean,
        ageRating: String?,
        avatarId: String?
    ): Completable

    fun createProfile(
        name: String,
        isKid: Boolean,
        ageRating: String?,
        avatarId: String?
    ): Completable
}
