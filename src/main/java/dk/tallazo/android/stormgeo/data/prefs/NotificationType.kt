/*
 * Lists notification kinds; fromString uppercases its input and returns null for unknown names
 * instead of throwing.
 */
package dk.tallazo.android.stormgeo.data.prefs

import java.util.Locale

enum class NotificationType {
    TODAY,
    TOMORROW,
    EXTREME_WEATHER;

    companion object {
        fun fromString(x: String): NotificationType? =
            try { valueOf(x.uppercase(Locale.getDefault())) } catch (e: IllegalArgumentException) { null }
    }
}
