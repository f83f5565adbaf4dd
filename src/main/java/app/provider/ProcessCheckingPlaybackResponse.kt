/*
 * Turns a playback API response into either parsed playback info or an error result for the
 * MetadataModule node. findMatchingProcess takes the response and the asset from the dependency
 * set. It maps an error code to an auth-required result or a PlaybackFetchError, and also treats a
 * missing playback or an empty stream list as errors. Only a success reaches
 * PlaybackItemsParseUseCase, and every error is returned directly as the process output.
 */
package app.provider

import app.asset.NetworkStateUseCase
import app.asset.PlaybackItemsParseUseCase
import app.asset.process.AssetProcessCore
import app.asset.process.ProcessResolver
import app.playback.license.PlaybackResult
import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.SumoAssetParameter
import errors.PlaybackFetchError
import executor.ExecutorReference
import no.tv2.android.lib.media.asset.resolver.process.parameters.ProcessErrorResult
import no.tv2.android.lib.media.asset.resolver.sumo.result.ProcessErrorAuthRequired
import no.tv2.android.lib.media.asset.resolver.sumo.result.ProcessErrorPlaybackFetchError
import playback.PlaybackResponseParameter

class ProcessCheckingPlaybackResponse(
    private val resolvePlayApiResultUseCase: NetworkStateUseCase,
    private val playbackParseUseCase: PlaybackItemsParseUseCase
) : AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = MetadataModule

    override suspend fun findMatchingProcess(deps: Set<ExecutorReference>): ExecutorReference {
        // single() throws unless deps holds exactly one PlaybackResponseParameter, and the same
        // rule applies to SumoAssetParameter below.
        val playbackResponse = deps.filterIsInstance<PlaybackResponseParameter>().single()
        val response = playbackResponse.value
        val asset = deps.filterIsInstance<SumoAssetParameter>().single().value
        val error = response.error

        val playbackResult: PlaybackResult = if (error != null) {
            // NOT_AUTHENTICATED is kept apart from the other codes: it yields an auth-required
            // result that carries only the asset, with no fetch error and no error details.
            val result: ProcessErrorResult = if (error.code == "NOT_AUTHENTICATED") {
                ProcessErrorAuthRequired(asset)
            } else {
                // A missing status prints as -1, so asset 42 with code SERVER_ERROR and no status
                // gives "Error when fetching asset 42 (code: SERVER_ERROR, status -1).".
                val message = "Error when fetching asset ${asset.id} (code: ${error.code}, status ${error.status ?: -1})."
                // Most codes wrap the shared message, but NOT_STARTED instead takes the server's
                // time text (or the code string itself when that text is absent) plus an optional
                // countdown.
                val fetchError = when (error.code) {
                    "DOWNLOAD_NOT_ALLOWED" -> PlaybackFetchError.DownloadNotAllowed(message)
                    "NOT_STARTED" -> PlaybackFetchError.NotStarted(
                        error.time?.text ?: error.code,
                        error.time?.countdown
                    )
                    "UNAUTHORIZED" -> PlaybackFetchError.Unauthorized(message)
                    "DEVICE_LIMIT_EXCEEDED" -> PlaybackFetchError.DeviceLimitExceeded(message)
                    "INVALID_REGION" -> PlaybackFetchError.InvalidRegion(message)
                    "SERVER_ERROR" -> PlaybackFetchError.ServerError(message)
                    "DOWNLOAD_NOT_SUPPORTED" -> PlaybackFetchError.DownloadNotSupported(message)
                    // unrecognised codes count as a connection problem while offline
                    else -> if (!resolvePlayApiResultUseCase.networkState.isConnected()) {
                        PlaybackFetchError.NoConnection(message)
                    } else {
                        PlaybackFetchError.UnknownError(message)
                    }
                }
                ProcessErrorPlaybackFetchError(
                    fetchError,
                    resolvePlayApiResultUseCase.createErrorDetails(deps),
                    asset
                )
            }
            PlaybackResult.Error(result)
        } else {
            // With no error, a null playback falls through to the UnknownError result below. A
            // null or empty stream list becomes a NoStreams error, so only a playback with at
            // least one stream succeeds.
            response.playback?.let { playback ->
                if (playback.streams.isNullOrEmpty()) {
                    PlaybackResult.Error(
                        ProcessErrorPlaybackFetchError(
                            PlaybackFetchError.NoStreams("No streams received when fetching asset " + playback.assetId),
                            resolvePlayApiResultUseCase.createErrorDetails(deps),
                            asset
                        )
                    )
                } else {
                    // The success keeps the forDownload flag from the response parameter, so the
                    // parse step receives it together with the playback.
                    PlaybackResult.Success(playback, playbackResponse.forDownload)
                }
            } ?: PlaybackResult.Error(
                ProcessErrorPlaybackFetchError(
                    PlaybackFetchError.UnknownError("Unknown error (empty)."),
                    resolvePlayApiResultUseCase.createErrorDetails(deps),
                    asset
                )
            )
        }

        // Errors short-circuit here: the ProcessErrorResult itself is returned as the
        // ExecutorReference, so parsing runs only on a success.
        val playbackInfo = when (playbackResult) {
            is PlaybackResult.Error -> return playbackResult.result
            is PlaybackResult.Success -> playbackParseUseCase.parsePlayback(playbackResult, deps)
        }

        return PlaybackInfoParameter(playbackInfo)
    }
}
