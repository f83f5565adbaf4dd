/*
 * Adapts a java.util.Random from impl() into a RandomSource, drawing each int from it.
 */
package app.random

internal abstract class AbstractRandomSource : RandomSource() {
    abstract fun impl(): java.util.Random

    override fun nextInt2(): Int {
        return impl().nextInt()
    }
}
