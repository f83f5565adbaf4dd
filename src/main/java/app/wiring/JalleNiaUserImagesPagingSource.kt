package app.wiring

import app.analytics3.UserService2
import app.competition.JalleNiaRepository
import app.model.PageInfo
import app.model.UserImage
import app.paging.BasePagingSource

class JalleNiaUserImagesPagingSource(
    private val jalleNiaRepository: JalleNiaRepository,
    private val authApi: UserService2
) : BasePagingSource<UserImage>() {

    override suspend fun getRawPageInfo(page: Int, limit: Int, query: String): PageInfo<UserImage> {
        // The query holds the language; no refresh token sends an empty string, and a null
        // result becomes an empty page.
        return jalleNiaRepository.userImages(
            page = page,
            limit = limit,
            lang = query,
            authorization = authApi.getRefreshToken().orEmpty()
        ) ?: PageInfo()
    }

}
