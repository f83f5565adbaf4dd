/*
 * Holds serializable developer switches; each defaults to off or zero, so missing stored fields
 * decode to defaults.
 */
package dk.tallazo.android.stormgeo.data.prefs

import kotlinx.serialization.Serializable

@Serializable
data class DevOptions(
    val forceEnLang: Boolean = false,
    val apolloResponseFetcherType: Int = 0,
    val forceProdServer: Boolean = false,
    val logHttpBody: Boolean = false,
    val sampleJalleNiaData: Boolean = false
)
