package app.weather

import app.store.z_2

/**
 * Only name is required. description and imageURL may be null.
 */
data class SponsorFragment(
    val name: String,
    val description: String?,
    val imageURL: String?
) : z_2.a_2
