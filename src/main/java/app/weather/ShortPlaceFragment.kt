package app.weather

import app.store.z_2

/**
 * Both id and name are non-null, so a decoded place must supply each.
 */
data class ShortPlaceFragment(
    val id: String,
    val name: String,

    ) : z_2.a_2
