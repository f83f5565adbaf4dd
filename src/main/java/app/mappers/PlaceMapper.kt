/*
 * Turns a weather Place into the app's Location model. Latitude and longitude become null whenever
 * any link of the position chain is missing.
 */
package app.mappers

import app.model.Location as Location2
import app.weather.Place

class PlaceMapper {

    fun map(
        it: Place
    ) : Location2{
        return Location2(
            id = it.id.toLong(),
            name = it.name,
            area = it.area,
            countryName = it.countryName,
            latitude = it.position?.fragments?.position?.latitude,
            longitude = it.position?.fragments?.position?.longitude,
            description = it.description
        )
    }
}
