/*
 * Holds one page of results with its page number and totals.
 */
package app.model

data class PageInfo<T>(
    val page: Int = 0,
    val totalItems: Int = 0,
    val totalPages: Int = 0,
    val result: List<T> = listOf()
)
