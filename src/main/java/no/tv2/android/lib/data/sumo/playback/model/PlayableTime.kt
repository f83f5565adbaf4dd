/*
 * Serializable pair of a required integer countdown and optional text.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayableTime(
    val countdown: Int,
    val text: String? = null,
)
