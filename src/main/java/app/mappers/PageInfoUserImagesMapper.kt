/*
 * Converts a paged image fragment into a PageInfo of UserImage.
 */
package app.mappers

import app.model.PageInfo
import app.model.UserImage
import app.weather.PageInfoImagesFragment as PagedImages

class PageInfoUserImagesMapper(
	private val userImageMapper: UserImageMapper
) {

	suspend fun map(pagedImages: PagedImages): PageInfo<UserImage> {
		// Paging counts are copied as is, and each result entry goes through UserImageMapper in
		// source order.
		return pagedImages.let { fragment ->
			PageInfo(
				fragment.page,
				fragment.totalItems,
				fragment.totalPages,
				fragment.result.map { userImageMapper.map(it.fragments.userImagesFragment) }
			)
		}
	}
}
