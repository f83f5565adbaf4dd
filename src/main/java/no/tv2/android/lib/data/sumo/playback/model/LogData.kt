/*
 * Serializable pair of a URL string and a content string.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class LogData(val url: String, val content: String)
