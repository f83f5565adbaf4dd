package app.profiles.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An entry of the profile selector's grid (ProfilesLoadCollector builds them from the session's
 * profiles): a profile, or the "add a profile" cell that follows them while the account has room.
 */
sealed class ProfileSelection {
    /**
     * [color] is the circle's colour, [initials] the avatar's image address (the name's initials
     * show when there is none); [requiresConfirmation] marks a kids profile, which asks before it
     * is chosen, and [logoutFirst] one whose choice is remembered as a kids profile's.
     */
    data class Profile(
        val id: String,
        val name: String,
        val color: Int,
        val initials: String?,
        val selected: Boolean,
        val requiresConfirmation: Boolean,
        val logoutFirst: Boolean,
    ) : ProfileSelection(), Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(name)
            dest.writeInt(color)
            dest.writeString(initials)
            dest.writeInt(if (selected) 1 else 0)
            dest.writeInt(if (requiresConfirmation) 1 else 0)
            dest.writeInt(if (logoutFirst) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Profile> {
            override fun createFromParcel(source: Parcel) = Profile(
                source.readString().orEmpty(), source.readString().orEmpty(), source.readInt(), source.readString(),
                source.readInt() == 1, source.readInt() == 1, source.readInt() == 1
            )

            override fun newArray(size: Int): Array<Profile?> = arrayOfNulls(size)
        }
    }

    /** The "add a profile" cell (the collector's name for it is Order). */
    object AddProfile : ProfileSelection()

    companion object {
        val Order: ProfileSelection get() = AddProfile
    }
}
