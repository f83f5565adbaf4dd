package dk.tallazo.android.stormgeo.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reads the asset_id and sub_title keys, and a missing image decodes as null.
 */
@Serializable
data class WeatherAsset(
  @SerialName("asset_id")
  val id: Int,
  val image: AssetImage? = null,
  val title: String,
  @SerialName("sub_title")
  val subTitle: String
) {
  /** The asset's id, as the player and the media tab name it. */
  val assetId: Int get() = id
}
