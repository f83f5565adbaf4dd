/*
 * Pairs a tide's time with its tide type in the app's Tide model.
 */
package app.mappers

import app.model.Tide
import app.weather.model.TideType
import java.time.OffsetDateTime

class TideMapper {
    fun map(time: OffsetDateTime, type: TideType): Tide = Tide(time, type)
}
