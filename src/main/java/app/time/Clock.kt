package app.time

/**
 * The time source of the sign-in library (milliseconds since the epoch); tests may hand in their own.
 */
fun interface Clock {
    fun now(): Long

    companion object {
        /** The device clock. */
        @JvmField
        val SYSTEM = Clock { System.currentTimeMillis() }
    }
}
