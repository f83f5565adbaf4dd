/*
 * Stores a location id with its sorting order; id defaults to zero.
 */
package app.model

data class FavoriteLocationEntry(
	override val id: Long = 0,
	val locationId: Long,
	val sortingOrder: Int,
) : Identifiable
