/*
 * Fetches player metadata for an asset on the I/O scheduler and wraps it in a PlaybackMetaInfo,
 * passing the logged-in profile's product IDs and an optional rating override. Any failure is
 * logged and yields an empty PlaybackMetaInfo.
 */
package app.asset

import app.playback.license.PlaybackMetaInfo
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.await
import app.user.state.ConfigUserProfileState
import app.user.state.ProfileState
import logging.AppLogger
import no.tv2.android.lib.data.sumo.metadata.Tv2ApiService

class PlayerMetadataUseCase(private val metadataService: Tv2ApiService) {

    suspend fun getMetadata(
        assetId: Long,
        stateModel: ConfigUserProfileState,
        maxRatingOverride: String?
    ): PlaybackMetaInfo {
        // Products ["a", "b"] become "a,b", while an empty or absent list, or any profile state
        // other than Logged, sends null.
        val productIdsString =
            when (val userProfileState = stateModel.userProfileState) {
                is ProfileState.Idle -> null
                is ProfileState.Logged ->
                    userProfileState.subscriptionInfo?.productIds?.takeIf(List<String>::isNotEmpty)
                        ?.joinToString(",")
                else -> null
            }
        val response = try {
            // The override only selects the getPlayerMetadata overload, and null uses the
            // two-argument call.
            if (maxRatingOverride != null) {
                metadataService.getPlayerMetadata(
                    assetId,
                    productIdsString,
                    maxRatingOverride
                )
            } else {
                metadataService.getPlayerMetadata(assetId, productIdsString)
            }.subscribeOn(Schedulers.io())
                // DispatchFunction's mapping (out of the build) wraps the answer the same way.
                .map { PlaybackMetaInfo(it) }
                .await()
        } catch (error: Throwable) {
            AppLogger.e(error)
            PlaybackMetaInfo()
        }
        return response
    }
}
