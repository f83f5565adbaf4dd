/*
 * Works out where playback starts and wraps it in a PlaybackStartPositionParameter. Non-live
 * content gets a Vod position in milliseconds from the optional start conditions; live content
 * gets a Live epoch-millis position from an explicit time, the broadcast start or an EPG lookup.
 * Without conditions, or with an unmatched kind, the result is Vod(0) or Live(null).
 */
package app.provider

import app.asset.EpgAirTimeUseCase
import app.asset.process.AssetProcessCore
import executor.ExecutorReference
import app.asset.process.ProcessResolver
import app.playback.parameters.PlaybackStartPosition
import app.playback.parameters.PlaybackStartPositionParameter
import app.playback.parameters.PlaybackStartPositionConditionsParameter
import app.playback.parameters.PlaybackInfoParameter
import app.playback.parameters.SumoAssetParameter
import app.player.metadata.PlaybackPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ProcessRetrievingStartPosition(
    private val channelProgressUseCase: EpgAirTimeUseCase,
) : AssetProcessCore() {

    override fun getNode(): ProcessResolver.ProcessNode = PlaybackSpec

    override suspend fun findMatchingProcess(reference: Set<ExecutorReference>): ExecutorReference {
        val asset = reference.filterIsInstance<SumoAssetParameter>().first().value
        val playbackInfo = reference.filterIsInstance<PlaybackInfoParameter>().first().value

        val startPositionParameter = reference
            .filterIsInstance<PlaybackStartPositionConditionsParameter>()
            .firstOrNull()

        val startPosition = when {
            // Comparing with != true treats a null isLive() as not live, so only an explicit true
            // takes the live branch.
            playbackInfo.isLive() != true -> when (val position = startPositionParameter?.position) {
                is PlaybackStartPosition.ProgressSeconds -> {
                    // Seconds become whole milliseconds, e.g. 90 gives Vod(90000).
                    val start = position.duration.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                    PlaybackPosition.Vod(start)
                }

                is PlaybackStartPosition.ProgressPercent -> {
                    val percent = position.percentage
                    // Percentages at or below 0, or at or above 99, start from zero, so a nearly
                    // finished asset restarts from the beginning.
                    val start = if (percent <= 0 || percent >= 99) {
                        0L
                    } else {
                        // getDuration() is read as seconds; e.g. 3600 s at 25 percent gives
                        // 3600000 × 25 × 0.01 = Vod(900000).
                        val durationSeconds = asset.getDuration()
                        (durationSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds * percent * .01f).toLong()
                    }
                    PlaybackPosition.Vod(start)
                }

                is PlaybackStartPosition.Start -> PlaybackPosition.Vod(0)
                else -> PlaybackPosition.Vod(0)
            }

            else -> when (val position = startPositionParameter?.position) {
                is PlaybackStartPosition.Time -> {
                    PlaybackPosition.Live(position.epochMillis)
                }

                is PlaybackStartPosition.Start -> {
                    // Start seeks to the broadcast start in epoch millis, falling back to 0L when
                    // getLiveBroadcastTime() is null, which differs from the Live(null) default.
                    PlaybackPosition.Live(playbackInfo.getLiveBroadcastTime()?.toInstant()?.toEpochMilli() ?: 0L)
                }

                is PlaybackStartPosition.FromEpgStart -> {
                    // The EPG lookup runs only for channels, using the channel id and requested
                    // offset; other assets get Live(null).
                    if (asset.isChannel()) {
                        // withContext runs the use case on Dispatchers.IO and suspends until it
                        // returns.
                        val start = withContext(Dispatchers.IO) {
                            channelProgressUseCase.viewingEpgAirTime(asset.getChannelId(), position.offset)
                        }
                        PlaybackPosition.Live(start)
                    } else {
                        PlaybackPosition.Live(null)
                    }
                }

                else -> PlaybackPosition.Live(null)
            }
        }

        return PlaybackStartPositionParameter(startPosition)
    }
}
