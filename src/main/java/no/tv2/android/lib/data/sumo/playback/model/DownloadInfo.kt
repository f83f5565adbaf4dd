/*
 * Holds a download's expiry time, decoded and encoded through the custom OffsetDateTime
 * serializer.
 */
package no.tv2.android.lib.data.sumo.playback.model

import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.Serializable

@Serializable
data class DownloadInfo constructor(
  @Serializable(with = OffsetDateTimeSerializer::class)
  val expires: OffsetDateTime
)
