/*
 * Read-only list contract with a private view type that exposes the range [offset, end) of another
 * immutable list by reading through to it.
 */
package app.collections

/**
 * A read-only [List].
 */
interface ImmutableList<out E> : List<E> {

    private class ImmutableSubList<E>(
        val source: ImmutableList<E>,
        val offset: Int,
        end: Int
    ) : AbstractList<E>(),
        ImmutableList<E> {

        private var _size: Int = 0

        init {
            rangeCheck(offset, end, source.size)
            _size = end - offset
        }

        override val size: Int
            get() = _size

        override fun get(index: Int): E {
            indexCheck(index, size)
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            rangeCheck(fromIndex, toIndex, size)
            // A sublist of a view is a new view on the same source with shifted bounds, not a view
            // of a view. For example, offset 2 and subList(1, 3) read source indices 3 and 4.
            return ImmutableSubList(source, fromIndex + offset, toIndex + offset)
        }
    }

}
