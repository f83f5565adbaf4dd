package no.tv2.android.lib.data.sumo.base.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Serializable and Parcelable; viewingSession defaults to null when absent.
 */
@Serializable
@Parcelize
data class ClientApi(
  val viewingSession: String? = null
): Parcelable {
    // Parcelable by hand: the build has no parcelize compiler plugin.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(viewingSession)
    }
}
