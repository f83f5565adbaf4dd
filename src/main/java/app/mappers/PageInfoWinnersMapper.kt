/*
 * Builds a PageInfo of Winner from a paged fragment.
 */
package app.mappers

import app.model.PageInfo
import app.model.Winner
import app.weather.PageInfoFragment

class PageInfoWinnersMapper(
	private val winnerMapper: WinnerMapper
) {

	suspend fun map(fragment: PageInfoFragment): PageInfo<Winner> {

		// Paging counts are copied unchanged, and each result entry is mapped by WinnerMapper in
		// its original order.
		return PageInfo(
			page = fragment.page,
			totalItems = fragment.totalItems,
			totalPages = fragment.totalPages,
			result = fragment.result.map { winnerMapper.map(it.fragments.winnerFragment) }
		)
	}
}
