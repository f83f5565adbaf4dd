package no.tv2.android.lib.data.sumo.metadata.data

import kotlinx.serialization.Serializable

/**
 * The metadata API's answer for one asset, written from its readers (PlayerMetadataUseCase,
 * StreamSourceHandler): the tvov audience-measurement section, absent for most assets.
 */
@Serializable
data class ApiPlayerMetadata(val tvov: Tvov? = null) {
    @Serializable
    data class Tvov(
        val cq: String = "",
        val stream: String = "",
        val cq_fallback: String = "",
        val dur: Long = 0,
        val stream_ad: String = "",
        val poll_url: String = "",
    )
}
