/*
 * Bundles a raw asset with its optional metadata list, show, type string, episode title and
 * episode number as asset information. Instances compare and hash by all six values, so two
 * wrappers of the same asset differ if any extra field differs.
 */
package app.offline

import app.playback2.AssetInfoContract
import no.tv2.android.lib.data.sumo.Asset
import no.tv2.android.lib.data.sumo.Metadata
import no.tv2.android.lib.data.sumo.Show

class SumoAssetInfo(
    val metadataList: List<Metadata>?,
    val show: Show?,
    val assetType: String,
    val episodeTitle: String?,
    val episodeNumber: Int?,
    val raw : Asset
) : AssetInfoContract {
    init {
        raw.channelId
    }

    /** In the argument names the process set passes. */
    constructor(asset: Asset, metadata: List<Metadata>?, show: Show?, assetType: String, episodeTitle: String?, episodeNumber: Int?) :
        this(metadata, show, assetType, episodeTitle, episodeNumber, asset)

    /**
     * Field-by-field value equality; nullable fields are equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SumoAssetInfo) return false

        if (metadataList != other.metadataList) return false
        if (show != other.show) return false
        if (assetType != other.assetType) return false
        if (episodeTitle != other.episodeTitle) return false
        if (episodeNumber != other.episodeNumber) return false
        if (raw != other.raw) return false

        return true
    }

    /**
     * Uses the 31-multiplier scheme with each null field counted as 0, so equal instances hash
     * alike; the metadata list adds its own content-based list hash.
     */
    override fun hashCode(): Int {
        var result = metadataList?.hashCode() ?: 0
        result = 31 * result + (show?.hashCode() ?: 0)
        result = 31 * result + assetType.hashCode()
        result = 31 * result + (episodeTitle?.hashCode() ?: 0)
        result = 31 * result + (episodeNumber?.hashCode() ?: 0)
        result = 31 * result + raw.hashCode()
        return result
    }

    override fun toString(): String {
        return "SumoAssetInfo(metadataList=$metadataList, show=$show, assetType=$assetType, episodeTitle=$episodeTitle, episodeNumber=$episodeNumber, raw=$raw)"
    }


}
