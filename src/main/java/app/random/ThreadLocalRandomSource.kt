/*
 * Gives each thread its own java.util.Random, created on that thread's first call to impl(), so
 * threads never share one generator.
 */
package app.random

internal class ThreadLocalRandomSource : AbstractRandomSource() {
    private val implStorage = ThreadLocalRandomHolder()

    override fun impl(): java.util.Random {
        return implStorage.get()
    }

    private class ThreadLocalRandomHolder : ThreadLocal<java.util.Random>() {
        override fun initialValue(): java.util.Random {
            return java.util.Random()
        }
    }
}
