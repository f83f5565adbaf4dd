/*
 * A Room row recording a survey link and whether its action was performed, which defaults to
 * false.
 */
package app.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Because url has a unique index, the table holds at most one row per survey link.
 */
@Entity(
    tableName = "surveys",
    indices = [Index(value = ["url"], unique = true)])
data class SurveyEntry (
    @PrimaryKey (autoGenerate = true)
    @ColumnInfo(name = "id")
    override val id: Long = 0,
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "was_action_performed")
    val wasActionPerformed: Boolean = false
): Identifiable
