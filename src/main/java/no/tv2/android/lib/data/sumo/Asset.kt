/*
 * Serializable content asset that extends BaseContent with show, category and episode fields. Each
 * @SerialName maps a snake_case JSON key, and category has no annotation, so it reads the key
 * "category". When a key is missing, the declared defaults apply.
 */
package no.tv2.android.lib.data.sumo

import app.content.Categorized
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class Asset : BaseContent(), Categorized {
    @SerialName("show") var show: Show? = null
    var category: BaseContent? = null
    @SerialName("mobile_verification_required") var mobileVerificationRequired: Boolean = false
    /**
     * This property implements Categorized and defaults to an empty string, but it is nullable, so
     * a JSON null is accepted.
     */
    @SerialName("category_title") override var categoryTitle: String? = ""
    @SerialName("has_items") var hasItems: Boolean = false
    // Read by the player's process set (app/provider/AssetReaders.kt).
    @SerialName("metadata") var metadata: List<Metadata>? = null
    @SerialName("asset_type") var assetType: String = ""
    @SerialName("episode_title") var episodeTitle: String? = null
    @SerialName("episode_number") var episodeNumber: Int? = null
    /** In seconds. */
    @SerialName("duration") var duration: Long = 0
    @SerialName("channel_id") var channelId: Long = 0
}
