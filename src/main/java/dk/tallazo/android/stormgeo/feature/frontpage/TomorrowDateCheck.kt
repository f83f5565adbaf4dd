/*
 * Maps a notification type and an ISO date string to the 0 or 1 start value that
 * ForecastDayProvider uses.
 */
package dk.tallazo.android.stormgeo.feature.frontpage

import dk.tallazo.android.stormgeo.data.prefs.NotificationType
import java.time.LocalDate

// Returns 1 when a tomorrow notification points at tomorrow's date, else 0.
object TomorrowDateCheck : Function2<String, String, Int> {
    override fun invoke(notificationType: String, forecastDateString: String): Int {
        val type = NotificationType.fromString(notificationType)
        return if (type != null) {
            val tomorrow = LocalDate.now().plusDays(1)
            // The date is parsed only when the type is recognised; a date that cannot be parsed
            // throws DateTimeParseException instead of giving 0.
            val forecastDate = LocalDate.parse(forecastDateString)
            if (type == NotificationType.TOMORROW && forecastDate.isEqual(tomorrow)) 1 else 0
        } else {
            0
        }
    }
}
