/*
 * Exposes profile create, list, update, delete and activate calls as RxJava streams over the
 * injected API. Each call builds its request, resubscribes up to two more times on error, and
 * subscribes on the I/O scheduler, so nothing is sent until a caller subscribes.
 */
package no.tv2.android.lib.data.sumo.profiles

import no.tv2.android.lib.data.sumo.SumoDataApi
import no.tv2.android.lib.data.sumo.profiles.model.CreateProfileRequest
import no.tv2.android.lib.data.sumo.profiles.model.ProfileApi
import no.tv2.android.lib.data.sumo.profiles.model.ProfileListApi
import no.tv2.android.lib.data.sumo.profiles.model.SetActiveProfileRequest
import io.reactivex.rxjava3.core.Completable as CompletionStream
import io.reactivex.rxjava3.core.Single as ValueStream
import io.reactivex.rxjava3.schedulers.Schedulers

class ProfilesService(private val profilesApi: SumoDataApi.ApiSumoApi) {

    /**
     * The request constructor takes color before kidsProfile, so arguments are passed in that
     * order, not in this method's parameter order.
     */
    fun createProfile(
        name: String,
        kidsProfile: Boolean,
        color: String?,
        avatarId: String?
    ): ValueStream<ProfileApi> =
        profilesApi.createProfile(CreateProfileRequest(name, color, kidsProfile, avatarId))
            .retry(2L)
            .subscribeOn(ProviderRegistry.service)

    /**
     * With retry(2L), a failing delete is attempted at most three times before the error reaches
     * the subscriber.
     */
    fun deleteProfile(profileId: String): CompletionStream =
        profilesApi.deleteProfile(profileId)
            .retry(2L)
            .subscribeOn(ProviderRegistry.service)

    fun getProfiles(): ValueStream<ProfileListApi> =
        profilesApi.profiles()
            .retry(2L)
            .subscribeOn(ProviderRegistry.service)

    fun setActiveProfile(profileId: String): CompletionStream =
        profilesApi.setActiveProfile(SetActiveProfileRequest(profileId))
            .retry(2L)
            .subscribeOn(ProviderRegistry.service)

    /**
     * Sends the same body type as creation, with the profile id passed separately to select the
     * profile.
     */
    fun updateProfile(
        profileId: String,
        name: String,
        kidsProfile: Boolean,
        color: String?,
        avatarId: String?
    ): ValueStream<ProfileApi> =
        profilesApi.updateProfile(profileId, CreateProfileRequest(name, color, kidsProfile, avatarId))
            .retry(2L)
            .subscribeOn(ProviderRegistry.service)
}

/** RxJava's schedulers under the name this service reads them by: [service] is the I/O one. */
private object ProviderRegistry {
    val service = Schedulers.io()
}
