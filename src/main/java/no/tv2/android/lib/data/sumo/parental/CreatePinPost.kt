package no.tv2.android.lib.data.sumo.parental

import kotlinx.serialization.Serializable

/**
 * Body of POST user/parentalControl: the age limit and the PIN.
 */
@Serializable
data class CreatePinPost(val age: String, val pin: String)
