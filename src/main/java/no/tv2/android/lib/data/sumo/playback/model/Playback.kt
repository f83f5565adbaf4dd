/*
 * Serializable playback description: asset ids, Stream list, plus optional rules, log data, start
 * time, download info and ad URLs.
 */
package no.tv2.android.lib.data.sumo.playback.model

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

/**
 * Decoding requires assetId, versionId and streams; a missing live becomes false.
 */
@Serializable
data class Playback(
    val assetId: Long,
    val versionId: String,
    val streams: List<Stream>,
    val streamRules: StreamRules? = null,
    val live: Boolean? = false,
    val logData: LogData? = null,
    @Serializable(with = OffsetDateTimeSerializer::class)
    val programStartTime: OffsetDateTime? = null,
    val downloadInfo: DownloadInfo? = null,
    val adsUrl: String? = null,
    val sponsAdsUrl: String? = null,
)
