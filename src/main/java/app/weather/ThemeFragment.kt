package app.weather

import app.store.z_2

/**
 * The adapter has no default for description and throws if it is absent.
 */
data class ThemeFragment(
  val description: String
) : z_2.a_2
