/*
 * Walks an array where keys and values alternate in pairs, yielding a MapEntry tied back to the
 * map for each pair.
 */
package app.map

class EntryIterator<K, V>(
    val map: ArrayMap<K, V>
) : ArrayMapIterator<K, V, MapEntry<K, V>>() {
    @Suppress("UNCHECKED_CAST")
    override fun next(): MapEntry<K, V> {
        // Advancing first means index always points past the pair just read, with the key two
        // slots back and the value one slot back.
        index += 2
        return MapEntry(map, array[index - 2] as K, array[index - 1] as V)
    }
}
