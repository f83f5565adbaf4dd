package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * Answer to DELETE rest/user/session; only its arrival matters.
 */
@Serializable
class LogoutResponse(val status: String? = null)
