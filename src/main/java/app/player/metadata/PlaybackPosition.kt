/*
 * Sealed start position: Vod needs a Long, while Live's is mutable and nullable.
 */
package app.player.metadata

import app.playback2.AssetInfoContract

sealed class PlaybackPosition : AssetInfoContract {

    data class Vod(val startPosition: Long) : PlaybackPosition()
    data class Live(var startPosition: Long?) : PlaybackPosition()
}
