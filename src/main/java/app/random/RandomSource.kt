package app.random

import app.platform.platformProvider
import java.io.Serializable

abstract class RandomSource {
    /**
     * Holds no state; every call goes to PLATFORM_RANDOM, so a deserialized copy uses this
     * process's platform source.
     */
    internal class SerializableRandomSource : RandomSource(), Serializable {
        override fun nextInt2(): Int {
            return PLATFORM_RANDOM.nextInt2()
        }
    }

    /** Returns the next random [Int]. */
    abstract fun nextInt2(): Int

    companion object {
        /**
         * Serializable default implementation of [RandomSource] that delegates to [PLATFORM_RANDOM].
         */
        val DEFAULT: RandomSource = SerializableRandomSource()


        /**
         * The [RandomSource] supplied by the platform.
         */
        val PLATFORM_RANDOM: RandomSource = platformProvider.defaultRandom()
    }
}
