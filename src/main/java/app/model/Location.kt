/*
 * A Room entity for a saved place, holding a generated id, names, coordinates and administrative
 * areas, while its selection and pinning flags live only in memory. getDisplayName and fullName
 * both build comma-separated labels from whichever name parts are non-blank, and both prefer the
 * description when one is set.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.time.OffsetDateTime

@Entity(tableName = "location")
data class Location(
    @PrimaryKey (autoGenerate = true)
    @ColumnInfo(name = "id")
    override val id: Long = 0,
    @ColumnInfo(name = "name")
    val name: String = "",
    @ColumnInfo(name = "user_name")
    val userName: String? = null,
    @ColumnInfo(name = "created")
    val created: OffsetDateTime? = null,
    @ColumnInfo(name = "country_name")
    val countryName: String? = null,
    @ColumnInfo(name = "local_name")
    val localName: String? = null,
    @ColumnInfo(name = "latitude")
    val latitude: Double? = null,
    @ColumnInfo(name = "longitude")
    val longitude: Double? = null,
    @ColumnInfo(name = "county")
    val county: String? = null,
    @ColumnInfo(name = "municipality")
    val municipality: String? = null,
    @ColumnInfo(name = "area")
    val area: String? = null,
    @ColumnInfo(name = "description")
    val description: String? = null
): Identifiable {

    /**
     * Room ignores this field, so it is never stored and is false on every object read from the
     * table.
     */
    @Ignore
    var isSelected:Boolean = false

    /**
     * This field is also ignored by Room, so pinning does not survive a reload.
     */
    @Ignore
    var isPinned:Boolean = false

    /** Set by the searches for a place that is among the favourites. */
    val isFavorite: Boolean get() = isSelected

    // A user-given name that differs from the real one is shown as the full name
    fun getDisplayName(ignoreUserName:Boolean):String
    {
        // For example, with name "Oslo", userName "Home", localName "Oslo" and countryName
        // "Norway", calling with false gives fullName "Oslo, Oslo, Norway", while calling with
        // true gives "Oslo, Norway".
        return if(name != userName && userName != null && !ignoreUserName)
        {
            fullName
        }
        else
        {
            (description?.let { listOf(it) } ?: listOf(localName, area, countryName))
                .filterNot { it.isNullOrBlank() }.joinToString()
        }
    }

    /**
     * The description replaces localName, area and countryName, so name "Oslo" with description
     * "Harbour" yields "Oslo, Harbour".
     */
    val fullName:String
        get() {
            return (description?.let { listOf(name, it) } ?: listOf(name, localName, area, countryName))
            .filterNot { it.isNullOrBlank() }.joinToString()
        }
}
