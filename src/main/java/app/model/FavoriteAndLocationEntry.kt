/*
 * Pairs a Location with an optional FavoriteLocationEntry, null when absent.
 */
package app.model

data class FavoriteAndLocationEntry(
	val location: Location,
	val favorite: FavoriteLocationEntry?,
)
