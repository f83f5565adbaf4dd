package app.mappers

import app.model.Location2
import app.weather.Place

class PlaceMapper {

    fun map(
        it: Place
    ) : Location2{
        // lat and lon are null whenever any link in the position chain is missing.
        return Location2(
            id = it.id.toLong(),
            name = it.name,
            area = it.area,
            country = it.countryName,
            lat = it.position?.fragments?.positionFragment?.latitude,
            lon = it.position?.fragments?.positionFragment?.longitude,
            strId = it.description
        )
    }
}
