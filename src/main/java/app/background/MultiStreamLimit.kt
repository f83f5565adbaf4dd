/*
 * Holds a concurrent-stream limit count with a name and value pair, and carries it across a Parcel
 * in the order int, string, string, read back in the same order. Equality and hashing cover all
 * three fields, so two limits are equal only when count, name and value all match.
 */
package app.background

import android.os.Parcel
import android.os.Parcelable

class MultiStreamLimit(
    val limitConcurrentStream: Int,
    val limitName: String,
    val limitValue: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(limitConcurrentStream)
        out.writeString(limitName)
        out.writeString(limitValue)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiStreamLimit) return false
        if (limitConcurrentStream != other.limitConcurrentStream) return false
        if (limitName != other.limitName) return false
        if (limitValue != other.limitValue) return false
        return true
    }

    override fun hashCode(): Int {
        // Example: count 2 gives 62, then 31 * (62 + name hash), then the value hash is added.
        var hash: Int = 31 * limitConcurrentStream
        hash = 31 * (hash + limitName.hashCode())
        return hash + limitValue.hashCode()
    }

    override fun toString(): String {
        val limitConcurrentStream: Int = limitConcurrentStream
        val limitName: String = limitName
        val limitValue: String = limitValue
        return "Multistream(limitConcurrentStream=" + limitConcurrentStream + ", " + "limitName=" + limitName + ", " + "limitValue=" + limitValue + ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiStreamLimit> =
                object : Parcelable.Creator<MultiStreamLimit> {
                    override fun createFromParcel(parcel: Parcel): MultiStreamLimit {
                        return MultiStreamLimit(
                            limitConcurrentStream = parcel.readInt(),
                            limitName = parcel.readString()!!,
                            limitValue = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<MultiStreamLimit?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
