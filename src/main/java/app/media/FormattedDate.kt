package app.media

import app.factory2.LocaleProvider
import app.locale.LocaleChecks
import app.text.capitalizeFirst
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

fun formatZonedTime(time: OffsetDateTime): String {
    val currentLocale = LocaleProvider.getCurrentLocale()
    // Shown in the device's zone, not in the offset that time carries.
    val zonedDateTime = time.toInstant().atZone(ZoneId.systemDefault())
    // Norwegian puts "kl" before the time and drops a trailing period from the month abbreviation.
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
