package util

/**
 * Helpers for the enums that stand as plain ints (see app.motion.IntHashing).
 */
object EnumUtils {
    /** The hash of such an enum value: the same for the same value. */
    fun hashOf(value: Int): Int = value.hashCode()
}
