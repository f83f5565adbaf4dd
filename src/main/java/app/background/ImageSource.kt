/*
 * Names where an image comes from: a drawable resource id, a URL string, or nothing, and carries
 * that choice across a Parcel. Each subtype writes its one value and has its own CREATOR that
 * reads it back. ResourceImage and UrlImage compare and hash by that value, and NoImage is a
 * single object, so every NoImage is the same instance. ConfirmationFragment picks between setting
 * a resource, loading the URL and a bundled fallback on this type.
 */
package app.background

import android.os.Parcel
import android.os.Parcelable

sealed class ImageSource : Parcelable {
    class ResourceImage(val resourceId: Int) : ImageSource() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(resourceId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResourceImage) return false
            return resourceId == other.resourceId
        }

        override fun hashCode(): Int {
            // The id itself serves as the hash, matching equals, which compares only the id.
            return resourceId
        }

        override fun toString(): String {
            return "FromResource(resource=" + resourceId + ")"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ResourceImage> = object : Parcelable.Creator<ResourceImage> {
                override fun createFromParcel(parcel: Parcel) = ResourceImage(parcel.readInt())

                override fun newArray(size: Int) = arrayOfNulls<ResourceImage>(size)
            }
        }
    }

    class UrlImage(val url: String) : ImageSource() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(url)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlImage) return false
            if (url != other.url) return false
            return true
        }

        override fun hashCode(): Int {
            return url.hashCode()
        }

        override fun toString(): String {
            return "FromUrl(url=" + url + ")"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UrlImage> =
                    object : Parcelable.Creator<UrlImage> {
                        // A null string in the parcel throws here.
                        override fun createFromParcel(parcel: Parcel) = UrlImage(parcel.readString()!!)

                        override fun newArray(size: Int) = arrayOfNulls<UrlImage>(size)
                    }
        }
    }

    object NoImage : ImageSource() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Nothing to store, so a placeholder int is written; the CREATOR reads and discards
            // one int, keeping reads and writes the same length.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<NoImage> =
                object : Parcelable.Creator<NoImage> {
                    // Returns the single instance instead of creating a new one.
                    override fun createFromParcel(parcel: Parcel) = parcel.run { readInt() ; NoImage }

                    override fun newArray(size: Int) = arrayOfNulls<NoImage>(size)
                }
    }
}
