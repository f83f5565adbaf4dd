/*
 * Builds an Int range as a step-one progression, exposing first and last as its bounds. EMPTY is
 * 1..0, and all empty ranges are equal with hash -1.
 */
package app.ranges

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), Range<Int> {
    override val start: Int get() = first

    override val endInclusive: Int get() = last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        return other is IntRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else (31 * first + last)
    }

    override fun toString(): String {
        return "$first..$last"
    }

    companion object {
        val EMPTY: IntRange = IntRange(1, 0)
    }
}
