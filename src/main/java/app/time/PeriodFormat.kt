package app.time

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * A period's bounds in their own offset, joined by a dash: hours only ("06–12") when [hoursOnly],
 * else in [format] ("06:00–12:00" by default).
 */
fun formatPeriod(
    start: OffsetDateTime,
    end: OffsetDateTime,
    hoursOnly: Boolean = false,
    format: DateTimeFormatter = DateTimeFormatter.ofPattern(if (hoursOnly) "HH" else "HH:mm"),
): String = start.format(format) + "–" + end.format(format)

/** Full hours and minutes, so a screen reader reads "06:00" rather than "06". */
fun accessibilityTimeFormat(): DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
