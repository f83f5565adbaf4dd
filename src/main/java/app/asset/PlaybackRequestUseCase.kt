/*
 * Runs a play-service request with this device's identity and turns its outcome into a
 * PlayApiResponse. Callers pass a function that builds the Single from a PlayApiRequest, and
 * receivePlaybackResponse runs it on the I/O scheduler, retries transient failures and awaits it
 * from a coroutine. Failures of the awaited request come back as error responses: HTTP status
 * codes map to fixed codes, and other throwables become UNKNOWN.
 */
package app.asset

import app.codec.ValueCodec
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.fuseable.FuseToFlowable
import io.reactivex.rxjava3.internal.operators.flowable.FlowableSingleSingle
import io.reactivex.rxjava3.internal.operators.single.SingleToFlowable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.await
import app.util.DeviceInfo
import no.tv2.android.lib.data.sumo.playback.PlayService
import no.tv2.android.lib.data.sumo.playback.model.PlayApiError
import no.tv2.android.lib.data.sumo.playback.model.PlayApiRequest
import no.tv2.android.lib.data.sumo.playback.model.PlayApiResponse
import retrofit2.HttpException
import java.io.IOException

class PlaybackRequestUseCase(
    private val deviceInfo: DeviceInfo,
    val playService: PlayService,
    private val jsonParser: ValueCodec
) {

    /**
     * The session token only selects which getPlayback overload is used, while
     * receivePlaybackResponse builds the device request.
     */
    suspend fun requestPlayback(assetId: Long, videoSessionToken: String?): PlayApiResponse {
        return receivePlaybackResponse { playbackToken ->
            if (videoSessionToken == null) {
                playService.getPlayback(assetId, playbackToken)
            } else {
                playService.getPlayback(assetId, playbackToken, videoSessionToken)
            }
        }
    }

    fun errorResponse(code: String): PlayApiResponse {
        val error = PlayApiError("", code)
        return PlayApiResponse(error)
    }

    suspend fun receivePlaybackResponse(playRequest: (PlayApiRequest) -> Single<PlayApiResponse>): PlayApiResponse {
        val request = PlayApiRequest(deviceInfo.androidId, deviceInfo.deviceName)
        // This is built outside the try, so an exception thrown while creating the Single reaches
        // the caller unmapped.
        val playback = playRequest(request)
        return try {
            val scheduled = playback.subscribeOn(Schedulers.io())
            // Retry up to two times: the single is turned into a flowable, retried and turned back into a single
            @Suppress("UNCHECKED_CAST")
            val flowable: Flowable<PlayApiResponse> =
                if (scheduled is FuseToFlowable<*>) {
                    (scheduled as FuseToFlowable<PlayApiResponse>).fuseToFlowable()
                } else {
                    SingleToFlowable(scheduled)
                }
            // With two retries the request can run three times, and each resubscription passes
            // through subscribeOn, so every attempt runs on the I/O scheduler.
            FlowableSingleSingle(flowable.retry(2L, RETRY_PREDICATE), null).await()
        } catch (exception: Throwable) {
            ((exception as? HttpException)?.let { error ->
                when (error.code()) {
                    401 -> errorResponse("NOT_AUTHENTICATED")
                    // A 403 body may carry the server's own error response, so it is parsed first,
                    // and a missing body or a parse failure falls back to UNAUTHORIZED.
                    403 -> {
                        val response = error.response()
                        runCatching {
                            response?.errorBody()?.string()?.let {
                                jsonParser.loadValue(PlayApiResponse.serializer(), it)
                            }
                        }.getOrNull() ?: errorResponse("UNAUTHORIZED")
                    }
                    404 -> errorResponse("NO_STREAMS_FOUND")
                    else -> errorResponse("UNKNOWN")
                }
            }) ?: run {
                // Non-HTTP throwables end up here, including an IOException that still fails after
                // the retries.
                errorResponse("UNKNOWN")
            }
        }
    }
}

/**
 * ProfileMerger's retry test (I/O errors and HTTP 500); ProfileMerger stays out of the build (its
 * profile merge needs UserProfile and Profile.isOwner, which no file holds).
 */
private val RETRY_PREDICATE = io.reactivex.rxjava3.functions.Predicate<Throwable> {
    // Only I/O errors and HTTP 500 are retried, so a 401, 403 or 404 reaches the catch at once.
    it is IOException || (it as? HttpException)?.code() == 500
}
