/*
 * Joins a location with its recent-list entry, which may be null.
 */
package app.model

data class RecentAndLocationEntry(
    val location: Location,
    val recent: RecentLocationEntry?
)
