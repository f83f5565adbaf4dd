package no.tv2.android.lib.data.sumo.user.model

import kotlinx.serialization.Serializable

/**
 * GET terms: the text of the terms to accept.
 */
@Serializable
data class TermsResponse(val terms: String = "", val version: String? = null)
