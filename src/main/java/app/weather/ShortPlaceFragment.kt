/*
 * Carries a place's id and name, both non-null strings.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class ShortPlaceFragment(
    val id: String,
    val name: String,

    ) : Fragment.Data
