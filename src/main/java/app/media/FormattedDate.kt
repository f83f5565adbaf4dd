/*
 * Formats dates and times for display. An OffsetDateTime becomes weekday, day, abbreviated month
 * and clock time in the device's zone, with separate wording for Norwegian. A LocalDate is shown
 * in the device's own date format.
 */
package app.media

import android.content.Context
import android.text.format.DateUtils
import app.factory2.LocaleProvider
import app.locale.isNorwegian
import text.capitalizeFirst
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun formatZonedTime(time: OffsetDateTime): String {
    val currentLocale = LocaleProvider.getCurrentLocale()
    // Converts to the device's default zone, so the shown clock time is local rather than the
    // offset carried by the input.
    val zonedDateTime = time.toInstant().atZone(ZoneId.systemDefault())
    // For Norwegian, any trailing dot after the abbreviated month is dropped and "kl" is placed
    // before the time.
    return if (currentLocale.isNorwegian) {
        "${
            zonedDateTime.format(DateTimeFormatter.ofPattern("EEEE d. MMM")).capitalizeFirst()
                .removeSuffix(".")
        } kl ${
            zonedDateTime.format(DateTimeFormatter.ofPattern("HH:mm"))
        }"
    } else {
        zonedDateTime.format(DateTimeFormatter.ofPattern("EEEE d. MMM HH:mm")).capitalizeFirst()
    }
}

/** The date as the device shows dates (day and month, and the year unless [withYear] is false). */
fun LocalDate.formatDate(context: Context, withYear: Boolean = true): String = DateUtils.formatDateTime(
    context,
    atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(),
    DateUtils.FORMAT_SHOW_DATE or if (withYear) DateUtils.FORMAT_SHOW_YEAR else DateUtils.FORMAT_NO_YEAR,
)
