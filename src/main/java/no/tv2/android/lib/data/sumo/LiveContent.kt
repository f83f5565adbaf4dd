package no.tv2.android.lib.data.sumo

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The content API's answers that the player's calls name (ContentApi). Only what the code reads is
 * held; the rest of each answer is ignored.
 */
@Serializable
class ChapterItem

@Serializable
class Epg

@Serializable
class LiveChannels

/**
 * One channel's programme guide: the programmes by air time.
 */
@Serializable
class EpgChannel(
    @SerialName("epg_items") val epgItems: List<EpgItem> = emptyList()
)

@Serializable
class EpgItem(
    @SerialName("is_live") val isLive: Boolean = false,
    @Serializable(with = OffsetDateTimeSerializer::class) @SerialName("air_time") val airTime: OffsetDateTime,
    @Serializable(with = OffsetDateTimeSerializer::class) @SerialName("end_time") val endTime: OffsetDateTime
)
