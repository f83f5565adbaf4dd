package dk.tallazo.android.stormgeo.data

import androidx.room.Room
import app.model.FavoriteLocationEntry
import app.model.Location
import app.model.RecentLocationEntry
import app.model.SurveyEntry
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeatherRoomDatabaseTest {

    @Test
    fun favouritesAndRecentsRoundTripThroughTheDaos() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WeatherRoomDatabase::class.java).build()
        val locations = db.getLocationDao()
        val oslo = Location(1, "Oslo", created = OffsetDateTime.parse("2026-12-15T10:00+01:00"), latitude = 59.91)
        listOf(oslo, Location(2, "Bergen"), Location(3, "Aarhus")).forEach { locations.insert(it) }
        // A location with a known id is replaced, not duplicated.
        locations.insert(oslo.copy(userName = "Home"))
        assertEquals(oslo.copy(userName = "Home"), locations.findById(1))

        // Favourites come back in sorting order; only locations with a favourite entry are listed.
        val favourites = db.getWeatherDao()
        favourites.insert(FavoriteLocationEntry(0, 2, 1))
        val osloFavourite = favourites.insert(FavoriteLocationEntry(0, 1, 5))
        favourites.update(FavoriteLocationEntry(osloFavourite, 1, 0))
        assertEquals(listOf(1L, 2L), locations.getFavoriteLocations().map { it.location.id })

        // Recents list only locations with a recent entry, and go with their deleted entry.
        val recents = db.getWarningDao()
        val aarhusRecent = recents.insert(RecentLocationEntry(locationId = 3))
        assertEquals(listOf(3L), locations.getRecentLocations().map { it.location.id })
        recents.deleteById(aarhusRecent)
        assertTrue(locations.getRecentLocations().isEmpty())

        // Deleting a location cascades to its favourite entry.
        locations.deleteById(2)
        assertEquals(listOf(1L), favourites.getAll().map { it.locationId })

        db.getSettingsDao().insert(SurveyEntry(url = "https://survey.example/1"))
        assertTrue(db.getSettingsDao().existsByName("https://survey.example/1"))
        assertFalse(db.getSettingsDao().existsByName("https://survey.example/2"))
        db.close()
    }
}
