/*
 * Declares an abstract Room database whose four abstract accessors each hand out one DAO type, for
 * a concrete subclass to implement.
 */
package dk.tallazo.android.stormgeo.data

import androidx.room.RoomDatabase
import app.location2.AllItemsDao
import app.location2.LocationsDao
import app.location2.NameDao
import app.location2.TimestampDao

abstract class WeatherRoomDatabase : RoomDatabase() {
    abstract fun getWeatherDao(): AllItemsDao
    abstract fun getLocationDao(): LocationsDao
    abstract fun getWarningDao(): TimestampDao
    abstract fun getSettingsDao(): NameDao
}
