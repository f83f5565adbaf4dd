/*
 * Asset info carrying the EpgStreamHolder supplied as liveEpgIdStreamEmitter.
 */
package app.player.metadata

import app.playback2.AssetInfoContract

data class LiveMetadata(
    val liveEpgIdStreamEmitter: EpgStreamHolder
) : AssetInfoContract
