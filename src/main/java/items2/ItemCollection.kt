/*
 * Declares a list of Item values that is changed only in bulk.
 */
package items2

import http.Item

interface ItemCollection {
    val items: List<Item>
    fun addAll(items: Collection<Item>)
    fun removeAll(items: Collection<Item>)
    fun clear()
}
