/*
 * Parcelable pair of an intro flag and a terms type; it is written and read back field by field in
 * the same order.
 */
package app.terms

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.user.state.TermsType

data class TermsUpdateMetadata(
    val showIntro: Boolean = false,
    val termsUpdateType: TermsType = TermsType.Play
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as an int, and any nonzero value reads back as true.
        parcel.writeInt(if (showIntro) 1 else 0)
        // The enum is stored by name, so renaming a constant breaks parcels that were written
        // earlier.
        parcel.writeString(termsUpdateType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Creator<TermsUpdateMetadata> {
        override fun createFromParcel(parcel: Parcel): TermsUpdateMetadata {
            return TermsUpdateMetadata(
                parcel.readInt() != 0,
                TermsType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TermsUpdateMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
