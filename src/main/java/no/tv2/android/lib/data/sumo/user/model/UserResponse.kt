package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * GET user/: the signed-in user (a [UserResponseSuccess]); a refused call has no body.
 */
typealias UserResponse = UserResponseSuccess
