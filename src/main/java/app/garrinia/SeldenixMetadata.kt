/*
 * Bundles a seldenix's asset details, display options and actions into one Parcelable value.
 * writeToParcel flattens the fields in a fixed order and puts an int presence flag before each
 * nullable field that is written inline. SeldenixMetadataCreator reads the fields back in exactly
 * that order, so any change to one side must be mirrored on the other. Nested SeldenixAction and
 * MultiStreamLimit values are written through their own writeToParcel without a class name, so the
 * reader rebuilds them by calling their CREATORs directly.
 */
package app.garrinia

import android.os.Parcel
import android.os.Parcelable
import app.background.AssetType
import app.background.Background
import app.background.ImageSource
import app.background.MultiStreamLimit

/**
 * A data class containing metadata for the seldenix.
 */
data class SeldenixMetadata(
    /**
     * The ID of the asset.
     */
    @JvmField
    val assetId: Long,

    /**
     * The title of the asset.
     */
    @JvmField
    val assetTitle: String,

    /**
     * The type of the asset, if any.
     */
    @JvmField
    val assetType: Int?,

    /**
     * Whether currently downloading.
     */
    val isDownloading: Boolean,

    /**
     * The background image source for this seldenix.
     */
    val backgroundImageSource: ImageSource,

    /**
     * If true, show the brand info.
     */
    val showBrandInfo: Boolean,

    /**
     * Optional theme of the buttons on the seldenix.
     */
    val buttonTheme: Background?,

    /**
     * Optional multistream limit associated with the seldenix.
     */
    @JvmField
    val multistream: MultiStreamLimit?,

    @JvmField
    val extraInfo: String,

    /**
     * All the available actions associated with this seldenix.
     */
    @JvmField
    val actions: List<SeldenixAction>,

    /**
     * The currently selected action, if present
     */
    @JvmField
    val selectedAction: SeldenixAction?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(assetId)
        out.writeString(assetTitle)
        // The Int assetType travels as a name string from AssetType.nameOf, and the reader maps it
        // back with AssetType.fromName. For example, null writes only 0, while a set type writes 1
        // followed by its name.
        if (assetType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(AssetType.nameOf(assetType))
        }
        // Booleans are stored as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (isDownloading) 1 else 0)
        // writeParcelable records the class, so the reader passes a classloader. This value is
        // asserted non-null when it is read back.
        out.writeParcelable(backgroundImageSource, flags)
        out.writeInt(if (showBrandInfo) 1 else 0)
        // buttonTheme may be null; readParcelable returns null in that case, and the field stays
        // nullable.
        out.writeParcelable(buttonTheme, flags)

        // The flag is written first, and then the fields go in inline, so the reader must check
        // the flag before calling MultiStreamLimit.CREATOR.
        multistream.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(extraInfo)

        // Uses a count prefix: two actions write 2, then each action's two strings, and the reader
        // loops that many times.
        out.writeInt(actions.size)
        for (action in actions) {
            action.writeToParcel(out, flags)
        }

        // The selected action is serialized as a full copy, not as an index into actions. After
        // reading, it is a separate instance that equals its match in the list.
        selectedAction.let {
            if (it == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeldenixMetadata> = SeldenixMetadataCreator()
    }

    private class SeldenixMetadataCreator : Parcelable.Creator<SeldenixMetadata> {
        override fun createFromParcel(parcel: Parcel): SeldenixMetadata {
            return SeldenixMetadata(
                assetId = parcel.readLong(), // assetId
                assetTitle = parcel.readString()!!, // assetTitle
                assetType = if (parcel.readInt() == 0) null else AssetType.fromName(parcel.readString()!!), // assetType
                isDownloading = parcel.readInt() != 0, // isDownloading
                backgroundImageSource = parcel.readParcelable(
                    SeldenixMetadata::class.java.classLoader
                )!!, // backgroundImageSource
                showBrandInfo = parcel.readInt() != 0, // showBrandInfo
                buttonTheme = parcel.readParcelable(
                    SeldenixMetadata::class.java.classLoader
                ), // buttonTheme
                multistream = when {
                    // Reading the flag inside the when condition consumes it before the creator
                    // reads the MultiStreamLimit fields.
                    parcel.readInt() == 0 -> null
                    else -> MultiStreamLimit.CREATOR.createFromParcel(parcel) // multistream
                },
                extraInfo = parcel.readString()!!, // extraInfo
                actions = mutableListOf<SeldenixAction>().apply {
                    // A count of zero yields an empty list, and no action data is read.
                    val length = parcel.readInt()
                    for (i in 0 until length) {
                        add(SeldenixAction.CREATOR.createFromParcel(parcel))
                    }
                },

                selectedAction = when {
                    parcel.readInt() == 0 -> null
                    else -> SeldenixAction.CREATOR.createFromParcel(parcel) // selectedAction
                }
            )
        }

        override fun newArray(size: Int): Array<out SeldenixMetadata?> {
            return arrayOfNulls(size)
        }
    }
}
