/*
 * Pairs a prize description with the URL of its image.
 */
package app.model

data class Prize(
    val description: String,
    val imageURL: String
)
