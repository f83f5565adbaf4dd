/*
 * Steps two slots at a time over an alternating key/value array, returning only the second slot of
 * each pair.
 */
package app.map

class ValueIterator<K, V> : ArrayMapIterator<K, V, V>() {
    @Suppress("UNCHECKED_CAST")
    override fun next(): V {
        index += 2
        return array[index - 1] as V
    }
}
