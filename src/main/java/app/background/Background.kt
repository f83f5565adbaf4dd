/*
 * Describes a screen background as either a solid tint or a gradient, both carrying a textTheme,
 * and carries it across a Parcel. Each subtype writes textTheme as a name string from
 * ColorConverter.nameOf, then its ints in a fixed order, and its CREATOR reads back in that same
 * order, turning the name back with ColorConverter.valueOf. Equality, hashing and toString are by
 * value over every field, so two backgrounds with the same numbers count as equal.
 */
package app.background

import android.os.Parcel
import android.os.Parcelable
import app.background.TextTheme as ColorConverter

/**
 * Each subtype has its own CREATOR, so reading back needs the concrete class, as
 * Parcel.writeParcelable records it.
 */
sealed class Background : Parcelable {
    abstract val textTheme: Int

    class SolidBackground(
        override val textTheme: Int,
        val tintColor: Int
    ) : Background() {

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Write order is name string, then tint; createFromParcel must read in exactly this
            // order.
            out.writeString(ColorConverter.nameOf(textTheme))
            out.writeInt(tintColor)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SolidBackground) return false
            if (textTheme != other.textTheme) return false
            return tintColor == other.tintColor
        }

        override fun hashCode(): Int {
            // Example: textTheme 2 and tintColor 7 give 31 * 2 + 7 = 69.
            var hash: Int = textTheme.hashCode()
            val prime: Int = 31
            return prime * hash + tintColor
        }

        override fun toString(): String {
            // Shows the text theme through ColorConverter.describe, not the raw int.
            val textTheme: String = ColorConverter.describe(textTheme)
            val tintColor: Int = tintColor
            return "Solid(textTheme=" + textTheme + ", " + "tintColor=" + tintColor + ")"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SolidBackground> =
                    object : Parcelable.Creator<SolidBackground> {
                        override fun createFromParcel(parcel: Parcel): SolidBackground {
                            return SolidBackground(
                                    ColorConverter.valueOf(parcel.readString()!!),
                                    parcel.readInt())
                        }

                        override fun newArray(size: Int): Array<SolidBackground?> {
                            return arrayOfNulls(size)
                        }
                    }
        }
    }

    class GradientBackground(
        override val textTheme: Int,
        val start: Int,
        val end: Int,
        val angle: Int
    ) : Background() {

        override fun describeContents() = 0

        /**
         * Write order is name string, start, end, angle; the CREATOR reads the same sequence.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(ColorConverter.nameOf(textTheme))
            out.writeInt(start)
            out.writeInt(end)
            out.writeInt(angle)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GradientBackground) return false
            if (textTheme != other.textTheme) return false
            if (start != other.start) return false
            if (end != other.end) return false
            return angle == other.angle
        }

        /**
         * Example: textTheme 1, start 2, end 3, angle 4 give 1, then 33, then 1026, then 31810.
         */
        override fun hashCode(): Int {
            var hash: Int = textTheme.hashCode()
            val prime: Int = 31
            hash = prime * hash + start
            hash = prime * hash + end
            return prime * hash + angle
        }

        override fun toString(): String {
            val textTheme: String = ColorConverter.describe(textTheme)
            val start: Int = start
            val end: Int = end
            val angle: Int = angle
            return "Gradient(textTheme=" + textTheme + ", " + "start=" + start + ", " + "end=" + end + ", " + "angle=" + angle + ")"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GradientBackground> =
                    object : Parcelable.Creator<GradientBackground> {
                        override fun createFromParcel(parcel: Parcel): GradientBackground {
                            // Named arguments are evaluated in the order written, which matches
                            // the write order above.
                            return GradientBackground(
                                    textTheme = ColorConverter.valueOf(parcel.readString()!!),
                                    start = parcel.readInt(),
                                    end = parcel.readInt(),
                                    angle = parcel.readInt()
                            )
                        }

                        override fun newArray(size: Int): Array<GradientBackground?> {
                            return arrayOfNulls(size)
                        }
                    }
        }
    }
}
