/*
 * Runs LocationSearchRepository's name and position searches against a local weather backend
 * through the GraphQL fetcher. It checks the mapped places, that a blank name query never reaches
 * the server, and the order in which the ResourceCallback hears of each search. Each test gets its
 * own backend, stopped afterwards, whose requests list records the operation names sent.
 */
package app.factory

import app.factory2.TestLogger
import app.fetch.testFetcher
import app.mappers.PlaceMapper
import app.resource.NoOpResourceCallback
import app.resource.ResourceCallback
import app.resource.ResponseType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.weather.WeatherBackend

@RunWith(RobolectricTestRunner::class)
class LocationSearchRepositoryTest {
    /**
     * The backend starts as the field is built, so baseUrl is ready for the fetcher on the next
     * line.
     */
    private val backend = WeatherBackend(0).apply { start() }
    private val repository = LocationSearchRepository(TestLogger(), testFetcher(backend.baseUrl), PlaceMapper(), NoOpResourceCallback())

    @After
    fun stop() = backend.stop()

    @Test
    fun searchByName() = runBlocking {
        val found = repository.searchByName("aar")
        assertEquals(listOf(2624652L), found.map { it.id })
        assertEquals("Aarhus", found[0].name)
        assertEquals("Danmark", found[0].countryName)
        assertEquals(56.1567, found[0].latitude!!, 1e-9)
        // A blank query answers empty without asking the server.
        assertEquals(emptyList<Any>(), repository.searchByName("  "))
        // Only the one named query is recorded; the blank search added none.
        assertEquals(listOf("PlaceByName"), backend.requests.toList())
    }

    @Test
    fun searchByPositionGivesTheNearestPlace() = runBlocking {
        val found = repository.searchByLatLng(60.35, 5.4)!!
        assertEquals(3161732L, found.id)
        assertEquals("Bergen", found.name)
        assertEquals(5.3221, found.longitude!!, 1e-9)
    }

    @Test
    fun eachSearchIsReportedStartedBeforeItsFetchAndFinishedAfter() = runBlocking {
        val seen = mutableListOf<String>()
        val tracking = object : ResourceCallback {
            override fun onResourceStarted(resource: ResponseType) { seen += "started $resource" }
            // Each finish records how many requests the backend had seen by then, which shows
            // whether the fetch fell between started and finished.
            override fun onResourceFinished(resource: ResponseType) { seen += "finished $resource after ${backend.requests.size}" }
        }
        val tracked = LocationSearchRepository(TestLogger(), testFetcher(backend.baseUrl), PlaceMapper(), tracking)
        tracked.searchByLatLng(60.35, 5.4)
        // A blank query asks nothing, and is finished as well.
        tracked.searchByName("  ")
        // The position search finishes after the first request; the blank name search still starts
        // and finishes, but the count stays at 1.
        assertEquals(
            listOf(
                "started PLACE_BY_POSITION_SEARCH", "finished PLACE_BY_POSITION_SEARCH after 1",
                "started PLACE_BY_NAME_SEARCH", "finished PLACE_BY_NAME_SEARCH after 1",
            ),
            seen
        )
    }
}
