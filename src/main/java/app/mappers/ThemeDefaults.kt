/*
 * Holds a single shared default color, set to yellow.
 */
package app.mappers

import app.weather.model.Color2

object ThemeDefaults {
    val defaultColor = Color2.YELLOW
}
