/*
 * Maps each of the four API genders to the same-named UserGender; the exhaustive when stops
 * compiling if a case is added.
 */
package app.mapping

import no.tv2.android.lib.data.sumo.user.model.Gender
import session.entities.UserGender

class GenderMapper {
    fun map(gender: Gender): UserGender = when (gender) {
        Gender.FEMALE -> UserGender.FEMALE
        Gender.MALE -> UserGender.MALE
        Gender.NON_BINARY -> UserGender.NON_BINARY
        Gender.UNKNOWN -> UserGender.UNKNOWN
    }
}
