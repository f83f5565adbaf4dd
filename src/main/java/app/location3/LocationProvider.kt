/*
 * Abstracts location access so callers can check availability and permission, then fetch a
 * latitude/longitude pair or null.
 */
package app.location3

import android.content.Context

interface LocationProvider {

    fun isLocationEnabled(): Boolean

    fun hasLocationPermission(): Boolean

    fun attachContext(context: Context)

    suspend fun getCurrentLocation(): Pair<Double, Double>?
    suspend fun getLastLocation(): Pair<Double, Double>?
}
