/*
 * Serializable per-widget settings: a place id, a geolocation flag, and optional layout id and
 * maximum layout height.
 */
package dk.tallazo.android.stormgeo.data.prefs

import kotlinx.serialization.Serializable

@Serializable
data class WidgetSetting(
    val placeId: Long = -1L,
    val isGeoLocation: Boolean = false,
    val layoutId: Int? = null,
    val currentLayoutMaxHeight: Int? = null,
)
