/*
 * Holds a GraphQL fragment's one required description string.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class ThemeFragment(
  val description: String
) : Fragment.Data
