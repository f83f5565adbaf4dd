/*
 * Two orientations, with a parser that matches names case-insensitively and returns VERTICAL for
 * unknown text.
 */
package app.settings

import java.util.Locale

enum class Orientation {
    HORIZONTAL,
    VERTICAL;

    companion object {

        fun parse(value: String): Orientation {
            return try {
                // Locale.ROOT keeps uppercasing independent of the device locale, so "vertical"
                // always matches VERTICAL.
                enumValueOf<Orientation>(value.uppercase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
                VERTICAL
            }
        }
    }
}
