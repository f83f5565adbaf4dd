package app.wiring

import app.competition.JalleNiaRepository
import app.model.PageInfo
import app.model.Winner
import app.paging.BasePagingSource

class JalleNiaWinnersPagingSource(
    private val jalleNiaRepository: JalleNiaRepository,
) : BasePagingSource<Winner>() {

    override suspend fun getRawPageInfo(page: Int, limit: Int, query: String): PageInfo<Winner> {
        // The paging query is the language; a null repository result becomes an empty
        // PageInfo instead of an error.
        return jalleNiaRepository.jalleNiaWinners(
            page = page,
            limit = limit,
            lang = query
        ) ?: PageInfo()
    }

}
