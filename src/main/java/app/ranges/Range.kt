/*
 * Describes a closed range with start, inclusive end and an emptiness test.
 */
package app.ranges

interface Range<T : Comparable<T>> {
    val start: T
    val endInclusive: T

    fun isEmpty(): Boolean
}
