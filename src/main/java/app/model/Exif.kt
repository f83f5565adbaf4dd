/*
 * Carries one nullable orientation value; null means none was given.
 */
package app.model

data class Exif(
	val orientation: Int?,
)
