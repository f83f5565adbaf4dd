/*
 * Holds one action's access type and display text as a Parcelable, so it can be passed between
 * Android components. writeToParcel writes the two strings in a fixed order, and the private
 * creator reads them back in that same order.
 */
package app.garrinia

import android.os.Parcel
import android.os.Parcelable

/**
 * Storage for information associated with an seldenix action.
 */
data class SeldenixAction(
    /**
     * The access type.
     */
    @JvmField
    val accessType: String,

    /**
     * The text of the action.
     */
    val text: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // accessType must go first because createFromParcel reads it first; swapping these two
        // writes would swap the fields on the receiving side.
        out.writeString(accessType)
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeldenixAction> = SeldenixActionCreator()
    }

    private class SeldenixActionCreator : Parcelable.Creator<SeldenixAction> {
        override fun createFromParcel(parcel: Parcel): SeldenixAction {
            // Both reads are asserted non-null, so a parcel holding a null string here throws
            // NullPointerException.
            return SeldenixAction(
                accessType = parcel.readString()!!,
                text = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out SeldenixAction?> {
            return arrayOfNulls(size)
        }
    }
}
