/*
 * Holds a sponsor's name, description and image URL.
 */
package app.model

data class Sponsor(
    val name: String,
    val description: String,
    val imageURL: String
)
