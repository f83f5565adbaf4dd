/*
 * Helpers that turn ISO date strings into display text in LocaleProvider's locale, plus an index
 * step for swipes. Every formatter parses with LocalDate.parse, which throws on malformed input.
 * formatForecastDate picks the Today or Tomorrow resource first, then a full weekday name for
 * nearby dates, and otherwise a short weekday with the day number. In English that number gets an
 * ordinal suffix. stepIndex moves one position per swipe and clamps the result.
 */
package weather

import android.content.Context
import dk.tallazo.android.stormgeo.R
import app.factory2.LocaleProvider
import text.capitalizeFirst
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ui.compose.SwipeDirection

/**
 * Only strings longer than 25 characters are cut: the first 25 are kept, trailing whitespace is
 * trimmed, and one ellipsis character is added.
 */
fun String.truncateWithEllipsis(): String =
        if (length > 25) substring(0, 25).trimEnd() + "…" else this

fun String.formatDayMonth(): String {
    val date = LocalDate.parse(this)
    return date
            .format(DateTimeFormatter.ofPattern("d. MMMM", LocaleProvider.locale))
}

fun String.formatWeekdayOrToday(context: Context): String {
    val date = LocalDate.parse(this)
    return when {
        // This compares against the device's current date, unlike formatForecastDate, which
        // accepts a caller-supplied today.
        date.isEqual(LocalDate.now()) ->
            context.getString(R.string.front_page_forecast_today_title)
        else ->
            date.format(DateTimeFormatter.ofPattern("EEEE", LocaleProvider.locale)).capitalizeFirst()
    }
}

fun String.formatForecastDate(
        context: Context,
        today: LocalDate = LocalDate.now(),
        weekdayOnly: Boolean = false,
): String {
    val date = LocalDate.parse(this)
    val locale = LocaleProvider.locale
    return when {
        date.isEqual(today) ->
            context.getString(R.string.front_page_forecast_today_title)
        date.isEqual(today.plusDays(1)) ->
            context.getString(R.string.front_page_forecast_tommorow_title)
        // Today and tomorrow are already handled, so this branch covers today+2 through today+6
        // and any past date. With weekdayOnly set, later dates take it too.
        date.isBefore(today.plusDays(7)) || weekdayOnly ->
            date.format(DateTimeFormatter.ofPattern("EEEE", locale))
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
        // Example: day 22 gives 22 % 10 = 2, so "nd"; day 12 hits the 11..13 rule and gets "th".
        // Dots from the short weekday pattern are then stripped.
        LocaleProvider.locale.language == LocaleProvider.ENGLISH.languageTag ->
            date
                    .format(DateTimeFormatter.ofPattern("EEE ", locale)).let { prefix ->
                        val day = date.dayOfMonth
                        // English ordinal suffix; 11th to 13th always take "th"
                        prefix + day + ("th"
                                .takeIf { day in 11..13 }
                                ?: when (day % 10) {
                                    1 -> "st"
                                    2 -> "nd"
                                    3 -> "rd"
                                    else -> "th"
                                })
                    }
                    .capitalizeFirst()
                    .replace(".", "")
        else -> date.format(DateTimeFormatter.ofPattern("EEE d", locale)).capitalizeFirst().replace(".", "")
    }
}

/**
 * LEFT advances by one but is capped at lastIndex - 1, so index 4 with lastIndex 5 stays at 4. Any
 * other direction steps back, floored at 0.
 */
fun stepIndex(index: Int, lastIndex: Int, direction: SwipeDirection): Int =
        when (direction) {
            SwipeDirection.LEFT -> Math.min(index + 1, lastIndex - 1)
            else -> Math.max(index - 1, 0)
        }
