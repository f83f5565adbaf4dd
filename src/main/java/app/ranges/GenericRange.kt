/*
 * Covers any Comparable type and is empty when compareTo puts start after endInclusive. All empty
 * ranges are equal and hash to -1.
 */
package app.ranges

open class GenericRange<T : Comparable<T>>(override val start: T, override val endInclusive: T) : Range<T> {
    override fun equals(other: Any?): Boolean {
        // Any GenericRange matches here, whatever its type argument.
        return if (other is GenericRange<*>) {
            (isEmpty() && other.isEmpty()) || (start == other.start && endInclusive == other.endInclusive)
        } else {
            false
        }
    }

    override fun isEmpty(): Boolean {
        return start.compareTo(endInclusive) > 0
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else start.hashCode() * 31 + endInclusive.hashCode()
    }

    override fun toString(): String {
        return "$start..$endInclusive"
    }
}
