/*
 * Serializable stream entry: a URL, its StreamType, and an optional Drm license.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class Stream(
    val url: String,
    val type: StreamType,
    val license: Drm? = null,
)
