package no.tv2.android.lib.data.sumo.user.verifyphone.model

import kotlinx.serialization.Serializable

/**
 * Body of POST rest/user/verify_mobile: "send" carries the number, "confirm" the code.
 */
@Serializable
data class PhoneVerificationPost(val action: String, val mobileNumber: String?, val code: String?)
