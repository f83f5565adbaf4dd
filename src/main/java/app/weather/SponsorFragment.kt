/*
 * Sponsor data, made of a required name plus an optional description and image URL.
 */
package app.weather

import com.apollographql.apollo3.api.Fragment

data class SponsorFragment(
    val name: String,
    val description: String?,
    val imageURL: String?
) : Fragment.Data
