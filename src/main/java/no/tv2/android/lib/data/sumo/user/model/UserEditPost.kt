package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * Body of PUT user/; the birth date as yyyy-MM-dd.
 */
@Serializable
data class UserEditPost(
    val firstName: String,
    val lastName: String,
    val email: String,
    val mobileNumber: String,
    val dateOfBirth: String,
    val gender: String,
)
