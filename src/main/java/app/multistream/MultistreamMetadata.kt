/*
 * Carries an asset's id, title, multistream limit and background image between Android components
 * as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order: the long, the string, the MultiStreamLimit written inline without a class name, and then
 * the ImageSource written with its class name. Any change to one order must be made in the other,
 * or every later field reads shifted bytes.
 */
package app.multistream

import android.os.Parcel
import android.os.Parcelable
import app.background.ImageSource
import app.background.MultiStreamLimit

data class MultistreamMetadata(
    val assetId: Long,
    val assetTitle: String,
    val multistream: MultiStreamLimit,
    val backgroundImageSource: ImageSource
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultistreamMetadata> = object : Parcelable.Creator<MultistreamMetadata> {
            override fun createFromParcel(parcel: Parcel) = MultistreamMetadata(
                assetId = parcel.readLong(),
                assetTitle = parcel.readString()!!,
                multistream = MultiStreamLimit.CREATOR.createFromParcel(parcel),
                backgroundImageSource = parcel.readParcelable<ImageSource>(MultistreamMetadata::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<MultistreamMetadata>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(assetId)
        out.writeString(assetTitle)
        multistream.writeToParcel(out, flags)
        out.writeParcelable(backgroundImageSource, flags)
    }
}
