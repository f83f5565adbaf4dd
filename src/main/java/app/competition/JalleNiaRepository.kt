/*
 * Fetches photo competition data through the query factory and turns each response into model
 * objects. Every method follows one pattern: tell the callback a resource type has started,
 * collect the query flow, log any response errors, map the nested data node through a mapper, tell
 * the callback it has finished, then return the mapped value or null. Upstream flow exceptions are
 * logged by catch and not rethrown, so callers get null rather than an exception. The two
 * jalleNiaWinners overloads send the same query; one keeps the page info, the other keeps only the
 * winner list of page 0.
 */
package app.competition

import app.db.migrations.JalleNiaByDateQuery
import app.db.migrations.JalleNiaWinnersQuery
import app.db.migrations.UserImagesQuery
import app.factory2.Logger2
import app.flow.prepareFlow
import app.weather.PageInfoFragment as PageInfoWinnersFragment
import app.mappers.PageInfoUserImagesMapper
import app.mappers.PageInfoWinnersMapper
import app.mappers.JalleNiaMapper
import app.mappers.WinnerMapper
import app.model.PageInfo
import app.model.JalleNia
import app.model.UserImage
import app.model.Winner
import app.query.QueryFactory
import app.resource.ResourceCallback
import app.resource.ResponseType
import java.time.LocalDate
import kotlinx.coroutines.flow.catch

/**
 * The callback is only told when a resource starts and finishes; it never receives the result.
 */
class JalleNiaRepository(
    private val log: Logger2,
    private val queryFactory: QueryFactory,
    private val testRepository: ResourceCallback,
    private val jalleNiaMapper: JalleNiaMapper,
	private val pageInfoWinnersMapper: PageInfoWinnersMapper,
	private val winnerMapper: WinnerMapper,
	private val pageInfoUserImagesMapper: PageInfoUserImagesMapper
) {
	suspend fun jalleNiaByDate(date: LocalDate, lang: String): JalleNia? {
		with(testRepository) {
			onResourceStarted(ResponseType.PHOTO_COMPETITION_BY_DATE)
		}

		// Every emission overwrites this, so if the flow emits more than once the last mapped
		// value wins; it stays null if nothing is emitted before completion or failure.
		var result: JalleNia? = null
		with(queryFactory) {
			query(JalleNiaByDateQuery(date, lang), shouldCache = true)
				.prepareFlow()
				.catch { log.logError(it, "Got errors while trying to search for photo competition by date") }
				.collect { response ->
					if (response.hasErrors()) {
						// Errors are only logged here, and the data below is still mapped, so a
						// response carrying both errors and data still yields a result.
						response.errors?.forEach { error ->
							log.warn("Got an error while searching for a photo competition: " +
									 error.message)
						}
					}
					result = response.data
						?.let(JalleNiaByDateQuery.Data::jalleNiaByDate)
						?.let(JalleNiaByDateQuery.JalleNiaByDate::fragments)
						?.let { jalleNiaMapper.map(it.jalleNiaFragment) }
				}
		}

		// Reached after the flow completes, or after catch has absorbed an upstream failure, so
		// finish follows start in both cases.
		with(testRepository) {
			onResourceFinished(ResponseType.PHOTO_COMPETITION_BY_DATE)
		}
		return result
	}

	suspend fun jalleNiaWinners(page: Int, limit: Int, lang: String): PageInfo<Winner>? {
		with(testRepository) {
			onResourceStarted(ResponseType.PHOTO_COMPETITION_WINNERS)
		}

		var result: PageInfo<Winner>? = null
		with(queryFactory) {
			// The query takes limit before page, the reverse of this method's parameter order.
			query(JalleNiaWinnersQuery(limit, page, lang))
				.prepareFlow()
				.catch { log.logError(it, "Got errors while trying to search for photo competition winners") }
				.collect { response ->
					if (response.hasErrors()) {
						response.errors?.forEach { error ->
							log.warn("Got an error while searching for a photo competition winners: " +
									 error.message)
						}
					}
					// A missing jalleNiaWinners or fragments node gives null rather than
					// an empty page.
					result = response.data
						?.let(JalleNiaWinnersQuery.Data::jalleNiaWinners)
						?.let(JalleNiaWinnersQuery.JalleNiaWinners::fragments)
						?.let { pageInfoWinnersMapper.map(it.pageInfoFragment) }
				}
		}

		with(testRepository) {
			onResourceFinished(ResponseType.PHOTO_COMPETITION_WINNERS)
		}
		return result
	}

	suspend fun jalleNiaWinners(limit: Int, lang: String): List<Winner>? {
		with(testRepository) {
			onResourceStarted(ResponseType.PHOTO_COMPETITION_WINNERS)
		}

		var result: List<Winner>? = null
		with(queryFactory) {
			// The page argument is fixed at 0, so only the first page's entries are returned and
			// the paging info is dropped.
			query(JalleNiaWinnersQuery(limit, 0, lang))
				.prepareFlow()
				.catch { log.logError(it, "Got errors while trying to search for photo competition winners") }
				.collect { response ->
					// A response with errors leaves the result unchanged
					if (response.hasErrors()) {
						response.errors?.forEach { error ->
							log.warn("Got an error while searching for a photo competition winners: " +
									 error.message)
						}
						return@collect
					}
					// Example: a first page holding three winner entries becomes a list of three
					// Winner objects, each mapped from its own winnerFragment.
					result = response.data
						?.let(JalleNiaWinnersQuery.Data::jalleNiaWinners)
						?.let(JalleNiaWinnersQuery.JalleNiaWinners::fragments)
						?.let(JalleNiaWinnersQuery.JalleNiaWinners.Fragments::pageInfoFragment)
						?.let(PageInfoWinnersFragment::result)
						?.map { winnerMapper.map(it.fragments.winnerFragment) }
				}
		}

		with(testRepository) {
			onResourceFinished(ResponseType.PHOTO_COMPETITION_WINNERS)
		}
		return result
	}

	suspend fun userImages(
		page: Int,
		limit: Int,
		lang: String,
		authorization: String
	): PageInfo<UserImage>? {
		with(testRepository) {
			onResourceStarted(ResponseType.PHOTO_COMPETITION_USER_IMAGES)
		}

		var result: PageInfo<UserImage>? = null
		with(queryFactory) {
			// The authorization string is passed unchanged as the Authorization header, and
			// caching is requested as in jalleNiaByDate.
			query(
				UserImagesQuery(limit, page, lang),
				headers = mapOf("Authorization" to authorization),
				shouldCache = true
			)
				.prepareFlow()
				.catch { log.logError(it, "Got errors while trying to search for user images") }
				.collect { response ->
					if (response.hasErrors()) {
						response.errors?.forEach { error ->
							log.warn("Got an error while searching for a user images: " +
									 error.message)
						}
					}
					// As in jalleNiaByDate, data is still mapped when errors were logged, and a
					// missing userImages or fragments node leaves the result null.
					result = response.data
						?.let(UserImagesQuery.Data::userImages)
						?.let(UserImagesQuery.UserImages::fragments)
						?.let { pageInfoUserImagesMapper.map(it.pageInfoImagesFragment) }
				}
		}

		with(testRepository) {
			onResourceFinished(ResponseType.PHOTO_COMPETITION_USER_IMAGES)
		}
		return result
	}

}
