package app.collections

/**
 * A persistent map.
 *
 * Changes are made through a [PersistentMapBuilder].
 */
interface PersistentMap<K, V> : Map<K, V> {

    /**
     * The map has no modifying methods of its own; edit a builder, then call build().
     */
    fun builder(): PersistentMapBuilder<K, V>

    interface PersistentMapBuilder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap<K, V>
    }
}
