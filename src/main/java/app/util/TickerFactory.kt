/*
 * Makes a monotonic time mark lying the given number of milliseconds after now, so wall-clock
 * changes do not shift it.
 */
package app.util

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.ExperimentalTime
import kotlin.time.TimeMark
import kotlin.time.TimeSource

class TickerFactory {
    @OptIn(ExperimentalTime::class)
    fun createTicker(time: Long): TimeMark {
        return TimeSource.Monotonic.markNow().plus(time.milliseconds)
    }
}
