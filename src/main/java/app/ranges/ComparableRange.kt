/*
 * Adds an element comparison to Range and redeclares isEmpty.
 */
package app.ranges

interface ComparableRange<T : Comparable<T>> : Range<T> {
    fun lessThanOrEqual(a: T, b: T): Boolean

    override fun isEmpty(): Boolean
}
