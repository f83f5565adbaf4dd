package no.tv2.android.lib.data.sumo.base.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so an empty JSON object decodes.
 */
@Parcelize
@Serializable
data class StreamRulesApi(
    val categoryLimitName: String? = null,
    val categoryLimitValue: String? = null,
    val subscriptionLimitConcurrentStream: String? = null
):Parcelable {
    // Parcelable by hand: the build has no parcelize compiler plugin.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(categoryLimitName)
        dest.writeString(categoryLimitValue)
        dest.writeString(subscriptionLimitConcurrentStream)
    }
}
