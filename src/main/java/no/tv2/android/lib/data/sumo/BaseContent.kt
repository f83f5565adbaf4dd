package no.tv2.android.lib.data.sumo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What every content item of the content API carries: its id and title.
 */
@Serializable
open class BaseContent {
    @SerialName("id") var id: Long = 0
    @SerialName("title") var title: String? = null
}
