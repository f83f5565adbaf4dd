/*
 * Serializable translations for one language: plain term strings plus nested string maps for
 * quantified terms.
 */
package no.tv2.android.lib.data.sumo.config.api

import kotlinx.serialization.Serializable

@Serializable
data class TranslationVariantApi(
    val language: String,
    val terms: Map<String, String>,
    val quantified: Map<String, Map<String, String>>
)
