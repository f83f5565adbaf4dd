/*
 * Wraps the text description of a theme.
 */
package app.model

data class Theme(
    val description: String
)
