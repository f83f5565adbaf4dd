package app.weather

import app.store.Store

/**
 * A latitude and longitude pair held as store state. Data class equality compares both values.
 */
data class Position(
    val latitude: Double,
    val longitude: Double,
) : Store.State
