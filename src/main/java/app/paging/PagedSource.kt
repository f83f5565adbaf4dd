/*
 * An item count, plus a load call that returns h_2 of items.
 */
package app.paging

import ao.h_2

interface PagedSource<T : Any> {

    val count: Int

    fun load(): h_2<T>
}
