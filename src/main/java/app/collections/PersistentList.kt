/*
 * Persistent list contract in which every listed change returns a PersistentList. builder() hands
 * out a MutableList, and its build() turns the edits made on it back into a persistent list.
 */
package app.collections

/**
 * A persistent list.
 *
 * Each modifying operation returns a new [PersistentList].
 */
interface PersistentList<E> : ImmutableList<E> {

    fun addAll(elements: Collection<E>): PersistentList<E>

    fun removeAt(index: Int): PersistentList<E>

    fun filter(predicate: (E) -> Boolean): PersistentList<E>

    fun add(index: Int, element: E): PersistentList<E>

    fun add(element: E): PersistentList<E>

    fun removeAll(elements: Collection<E>): PersistentList<E>

    fun remove(element: E): PersistentList<E>

    fun set(index: Int, element: E): PersistentList<E>

    fun builder(): PersistentListBuilder<E>

    interface PersistentListBuilder<E> : MutableList<E> {
        fun build(): PersistentList<E>
    }
}
