package app.time

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/** Hours and minutes, as the hourly list's long labels and sun rows show them. */
fun hourWithMinutesFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

/**
 * A forecast step's time, "start–end" in [formatter]'s form (hours by default). With
 * [shortenIfSameDay], a step that ends on its start day shows its start alone.
 */
fun formatTimeRange(
    start: OffsetDateTime,
    end: OffsetDateTime,
    shortenIfSameDay: Boolean = false,
    formatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH"),
): String =
    if (shortenIfSameDay && start.toLocalDate() == end.toLocalDate()) start.format(formatter)
    else "${start.format(formatter)}–${end.format(formatter)}"

/** The time of the last forecast update, in hours and minutes. */
fun formatUpdateTime(time: OffsetDateTime): String = time.format(hourWithMinutesFormatter())
