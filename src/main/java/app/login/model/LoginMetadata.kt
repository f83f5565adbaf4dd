/*
 * Holds the settings for how the login screen looks and passes them between Android components as
 * a Parcelable. writeToParcel writes every field in a fixed order and createFromParcel reads them
 * back in that same order, so the two must change together. Optional values (assetId, assetType)
 * go out behind a leading int flag that tells the reader whether a value follows. hashCode and
 * toString are written by hand to treat assetType 0 as no type, while the generated equals still
 * compares the raw Int.
 */
package app.login.model

import android.os.Parcel
import android.os.Parcelable
import app.background.AssetType
import app.background.Background
import app.background.ImageSource
import util.EnumUtils

/**
 * Parcelable container that describes how the login screen should look.
 */
data class LoginMetadata(
    val reasonMessage: String = "",
    val backgroundImageSource: ImageSource = ImageSource.NoImage,
    val completeScreenBackgroundSource: ImageSource = backgroundImageSource,
    val isDownloading: Boolean = false,
    val assetId: Long? = null,
    // 0 means no asset type
    val assetType: Int = 0,
    val showBrandInfo: Boolean = true,
    val confirmationClosable: Boolean = false,
    val buttonTheme: Background? = null,
    val bottomText: String? = null
) : Parcelable {

    /** The welcome screen's names: the button style, and whether the brand logo shows. */
    val tint: Background? get() = buttonTheme
    val cancelable: Boolean get() = showBrandInfo

    override fun describeContents(): Int = 0

    override fun hashCode(): Int {
        var result = reasonMessage.hashCode()
        result = result * 31 + backgroundImageSource.hashCode()
        result = result * 31 + completeScreenBackgroundSource.hashCode()
        result = result * 31 + (if (isDownloading) 1 else 0)
        result = result * 31 + (assetId?.hashCode() ?: 0)
        // assetType 0 adds 0; any other value is mixed in through EnumUtils.hashOf rather than as
        // the raw Int.
        result = result * 31 + (if (assetType == 0) 0 else EnumUtils.hashOf(assetType))
        result = result * 31 + (if (showBrandInfo) 1 else 0)
        result = result * 31 + (if (confirmationClosable) 1 else 0)
        result = result * 31 + (buttonTheme?.hashCode() ?: 0)
        result = result * 31 + (bottomText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "LoginMetadata(reasonMessage=$reasonMessage, backgroundImageSource=$backgroundImageSource, " +
            "completeScreenBackgroundSource=$completeScreenBackgroundSource, isDownloading=$isDownloading, " +
            "assetId=$assetId, assetType=${AssetType.describe(assetType)}, showBrandInfo=$showBrandInfo, " +
            "confirmationClosable=$confirmationClosable, buttonTheme=$buttonTheme, bottomText=$bottomText)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reasonMessage)
        out.writeParcelable(backgroundImageSource, flags)
        out.writeParcelable(completeScreenBackgroundSource, flags)
        out.writeInt(if (isDownloading) 1 else 0)
        // Writes a presence flag, then the value: assetId 5 writes 1 and then 5L, while null
        // writes only 0.
        assetId?.let {
            out.writeInt(1)
            out.writeLong(it)
        } ?: out.writeInt(0)
        // A non-zero assetType travels as its AssetType.nameOf name after a flag of 1; 0 writes
        // the flag 0 alone.
        if (assetType == 0) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(AssetType.nameOf(assetType))
        }
        out.writeInt(if (showBrandInfo) 1 else 0)
        out.writeInt(if (confirmationClosable) 1 else 0)
        out.writeParcelable(buttonTheme, flags)
        out.writeString(bottomText)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel uses to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<LoginMetadata> {

        /**
         * Reads in exactly writeToParcel's order. The !! on the first three values throws if any
         * of them comes back null. A flag of 0 restores assetType as 0 without reading a name.
         */
        override fun createFromParcel(parcel: Parcel): LoginMetadata =
            LoginMetadata(
                reasonMessage = parcel.readString()!!,
                backgroundImageSource = parcel.readParcelable(LoginMetadata::class.java.classLoader)!!,
                completeScreenBackgroundSource = parcel.readParcelable(LoginMetadata::class.java.classLoader)!!,
                isDownloading = parcel.readInt() != 0,
                assetId = if (parcel.readInt() != 0) parcel.readLong() else null,
                assetType = if (parcel.readInt() == 0) 0 else AssetType.fromName(parcel.readString()),
                showBrandInfo = parcel.readInt() != 0,
                confirmationClosable = parcel.readInt() != 0,
                buttonTheme = parcel.readParcelable(LoginMetadata::class.java.classLoader),
                bottomText = parcel.readString()
            )

        override fun newArray(size: Int): Array<LoginMetadata?> = arrayOfNulls(size)
    }
}
