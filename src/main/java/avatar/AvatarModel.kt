/*
 * Holds an avatar's id, colorApi text, color int and url. It can be serialized with kotlinx
 * serialization under a fixed serial name rather than its class name, and it is parcelable for
 * Android. The Parcel side writes and reads the four fields in one fixed order.
 */
package avatar

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import session.entities.AvatarEntity

@Serializable
@SerialName("no.tv2.android.lib.internal.auth.domain.entities.profiles.AvatarModel")
data class AvatarModel(
    override val id: String,
    val colorApi: String,
    override val color: Int,
    override val url: String,
) : Parcelable, AvatarEntity {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the reads in createFromParcel, or the fields come back
     * shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(colorApi)
        dest.writeInt(color)
        dest.writeString(url)
    }


    companion object CREATOR : Parcelable.Creator<AvatarModel> {
        /**
         * Null strings read from the Parcel become empty strings, so the non-null constructor
         * parameters never receive null.
         */
        override fun createFromParcel(source: Parcel): AvatarModel {
            return AvatarModel(
                source.readString() ?: "",
                source.readString() ?: "",
                source.readInt(),
                source.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<AvatarModel?> {
            return arrayOfNulls(size)
        }
    }

}
