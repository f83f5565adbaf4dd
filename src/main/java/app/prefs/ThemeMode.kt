/*
 * Maps a stored string to a theme mode ignoring case, so "night" gives NIGHT and any unknown text
 * gives FOLLOW_SYSTEM.
 */
package app.prefs

import java.util.Locale

enum class ThemeMode {
    DAY,
    NIGHT,
    FOLLOW_SYSTEM,
    ;

    companion object {
        fun fromValue(value: String): ThemeMode =
            try {
                enumValueOf<ThemeMode>(value.uppercase(Locale.ROOT))
            } catch (e: IllegalArgumentException) {
                FOLLOW_SYSTEM
            }
    }
}
