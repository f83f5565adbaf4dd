/*
 * Holds a Float range with value-based equality, where every empty range equals every other one
 * and hashes to -1.
 */
package app.ranges

class FloatRange(override val start: Float, override val endInclusive: Float) : ComparableRange<Float> {
    override fun lessThanOrEqual(a: Float, b: Float): Boolean {
        return a <= b
    }

    override fun isEmpty(): Boolean {
        // The negated <= makes a NaN bound, which fails every comparison, count as empty.
        return !(start <= endInclusive)
    }

    override fun equals(other: Any?): Boolean {
        return if (other is FloatRange) {
            (isEmpty() && other.isEmpty()) || (start == other.start && endInclusive == other.endInclusive)
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else start.hashCode() * 31 + endInclusive.hashCode()
    }

    override fun toString(): String {
        return "$start..$endInclusive"
    }
}
