package app.weather

import app.store.Store

/**
 * Both id and name are required, and equality compares both.
 */
data class PlaceFragment internal constructor(
  val id: String,
  val name: String,
) : Store.State
