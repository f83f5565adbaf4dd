package app.paging

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.paging.PagingSource
import androidx.paging.compose.LazyPagingItems
import androidx.paging.PagingState
import app.factory2.LocaleProvider
import app.model.PageInfo

/**
 * A paging source over a paged query: the key is the page number (from 0), the page size the
 * first load's size (kept, so pages stay aligned), and the query the current language, which the
 * paged queries take.
 */
abstract class BasePagingSource<T : Any> : PagingSource<Int, T>() {
    private var limit = 0

    abstract suspend fun getRawPageInfo(page: Int, limit: Int, query: String): PageInfo<T>

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 0
        if (limit == 0) limit = params.loadSize
        return try {
            val info = getRawPageInfo(page, limit, LocaleProvider.getCurrentLocale().language)
            LoadResult.Page(
                data = info.result,
                prevKey = if (page > 0) page - 1 else null,
                nextKey = if (page + 1 < info.totalPages) page + 1 else null,
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null
}

/** One lazy-list item per loaded position of [items] (null while that position is a placeholder). */
fun <T : Any> LazyListScope.items(
    items: LazyPagingItems<T>,
    itemContent: @Composable LazyItemScope.(value: T?) -> Unit,
) {
    items(count = items.itemCount) { index -> itemContent(items[index]) }
}
