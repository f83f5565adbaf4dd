/*
 * Turns a successful playback response into playback info with one entry per playable stream. It
 * reads the PlayReady flag from the cached config, or suspends for the observed config when none
 * is cached. It then filters the streams and, for each one kept, builds either a dynamic entry
 * that refreshes its license or a plain entry with a fixed license. The dynamic path needs a
 * stream license and a dynamic license parameter among the passed parameters, and it is never
 * taken for downloads. The result is marked valid only when at least one stream survives.
 */
package app.asset

import app.config.ConfigApi
import executor.ExecutorReference
import app.playback.license.DynamicPlaybackInfo
import app.playback.license.PlaybackResult
import app.playback.parameters.DynamicLicenseParameter
import app.playback2.DefaultPlaybackInfo
import app.playback2.DefaultPlaybackInfoItem
import app.playback2.PlaybackInfo
import app.playback2.PlaybackLogData
import app.util.TickerFactory
import playback.PlaybackProtocolParameter
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.awaitFirst as await
import javax.inject.Provider

@OptIn(kotlin.time.ExperimentalTime::class)
class PlaybackItemsParseUseCase(
    private val configControllerApi: ConfigApi,
    private val licenseParserUseCase: DrmInfoMapper,
    private val playbackRequestUseCase: Provider<PlaybackRequestUseCase>,
    private val timeMarkProvider: Provider<TickerFactory>,
) {
    suspend fun parsePlayback(
        playbackResult: PlaybackResult.Success,
        playbackParameters: Set<ExecutorReference>,
    ): PlaybackInfo {
        // When currentConfig() returns null, the flag comes from awaiting the observed config
        // instead.
        val isPlayReady = configControllerApi.currentConfig()?.device?.usePlayReady
            ?: configControllerApi.observeConfig().await().device.usePlayReady
        val playback = playbackResult.playback
        val playbackItems = buildList {
            playback.streams.forEach { streamItem ->
                val assetId = playback.assetId
                val streamItemLicense = streamItem.license

                // With PlayReady enabled, only streams of DRM type 3 are playable unless downloading
                if (!playbackResult.forDownload && isPlayReady) {
                    // A missing license, a missing type or a null parse result all default to 0,
                    // so such streams are skipped on this path.
                    val drmType = streamItemLicense?.type?.let { type -> licenseParserUseCase.parseDrmType(type) } ?: 0
                    if (drmType != 3) {
                        return@forEach
                    }
                }

                // Only the first dynamic license parameter found in the set is used, so the set's
                // iteration order decides which one applies when there are several.
                val dynamicLicenseParameter = playbackParameters.filterIsInstance<DynamicLicenseParameter>().firstOrNull()
                add(
                    if (!playbackResult.forDownload && streamItemLicense != null && dynamicLicenseParameter != null) {
                        // When no protocol parameter is passed, the dynamic entry gets a null
                        // protocol.
                        val playbackProtocol = playbackParameters.filterIsInstance<PlaybackProtocolParameter>().firstOrNull()
                        DynamicPlaybackInfo(
                            url = streamItem.url,
                            license = licenseParserUseCase.toLicense(streamItemLicense),
                            playbackRequestUseCase = playbackRequestUseCase.get(),
                            licenseParser = licenseParserUseCase,
                            timeMarkProvider = timeMarkProvider.get(),
                            assetId = assetId,
                            licenseRefreshInterval = dynamicLicenseParameter.licenseTimeout,
                            playbackProtocol = playbackProtocol?.value,
                        )
                    } else {
                        // Downloads, and streams without a dynamic parameter, get a fixed license
                        // URL and parsed license, both null when the stream has no license.
                        DefaultPlaybackInfoItem(
                            url = streamItem.url,
                            licenseUrl = streamItemLicense?.url,
                            license = streamItemLicense?.let { license -> licenseParserUseCase.toLicense(license) },
                        )
                    },
                )
            }
        }
        return DefaultPlaybackInfo(
            assetId = playback.assetId,
            live = playback.live,
            programStartDate = playback.programStartTime,
            playbackItems = playbackItems,
            valid = playbackItems.isNotEmpty(),
            logData = playback.logData?.let { logData ->
                PlaybackLogData(
                    url = logData.url,
                    content = logData.content,
                )
            },
            streamRules = playback.streamRules,
            sponsAdsUrl = playback.sponsAdsUrl,
        )
    }
}
