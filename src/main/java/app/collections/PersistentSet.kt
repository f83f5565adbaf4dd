package app.collections

/**
 * A persistent set.
 *
 * Each modifying operation returns a new [PersistentSet].
 */
interface PersistentSet<E> : ImmutableSet<E> {

    /**
     * Returns a new set and leaves the receiver unchanged.
     */
    fun add(element: E): PersistentSet<E>

    fun remove(element: E): PersistentSet<E>

}
