/*
 * Records the time at which a tide of a given type occurs.
 */
package app.model

import app.weather.model.TideType
import java.time.OffsetDateTime

data class Tide(
    val time: OffsetDateTime,
    val type: TideType
)
