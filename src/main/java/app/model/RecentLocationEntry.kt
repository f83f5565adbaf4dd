/*
 * A Room row marking a location as recently used by pointing at that location's id.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a location cascades to its recent entries, and the index on location_id, which is not
 * unique, speeds up those lookups.
 */
@Entity(
    tableName = "recent_location_entries",
    foreignKeys = [ForeignKey(entity = Location::class, parentColumns = arrayOf("id"), childColumns = arrayOf("location_id"), onDelete = ForeignKey.CASCADE)],
    indices = [Index(value = ["location_id"])])
data class RecentLocationEntry (
    @PrimaryKey (autoGenerate = true)
    @ColumnInfo(name = "id")
    override val id: Long = 0,
    @ColumnInfo(name = "location_id")
    val locationId: Long
): Identifiable
