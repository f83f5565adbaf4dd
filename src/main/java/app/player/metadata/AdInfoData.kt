/*
 * Asset info pairing an ad tag URI with a forced-hidden controller flag.
 */
package app.player.metadata

import app.playback2.AssetInfoContract

data class AdInfoData(
    val adTagUri: String,
    val adsControllerForceHidden: Boolean
): AssetInfoContract
