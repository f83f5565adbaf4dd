/*
 * Pairs an asset's numeric id and title with whether it is downloading.
 */
package app.fenlaro

data class AssetData(
    val assetId: Long,
    val assetTitle: String,
    val isDownloading: Boolean,
)
