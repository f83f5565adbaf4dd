/*
 * Serializable device id and name, nested inside a PlayApiRequest body.
 */
package no.tv2.android.lib.data.sumo.playback.model

import kotlinx.serialization.Serializable

@Serializable
data class PlayApiRequestDevice(val id: String, val name: String)
