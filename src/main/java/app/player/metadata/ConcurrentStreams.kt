/*
 * Asset info holding a stream limit, which defaults to zero when omitted.
 */
package app.player.metadata

import app.playback2.AssetInfoContract

data class ConcurrentStreams(val streamLimit: Int = 0) : AssetInfoContract
