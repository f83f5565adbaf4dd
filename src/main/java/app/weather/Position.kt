/*
 * Holds a non-null latitude and longitude pair as fragment data.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class Position(
    val latitude: Double,
    val longitude: Double,
) : Fragment.Data
