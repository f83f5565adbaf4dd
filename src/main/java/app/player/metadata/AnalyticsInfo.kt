/*
 * Asset info holding an asset name and an optional, nullable show title.
 */
package app.player.metadata

import app.playback2.AssetInfoContract

data class AnalyticsInfo(
    val assetName: String,
    val showTitle: String?
) : AssetInfoContract
