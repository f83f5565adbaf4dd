package no.tv2.android.lib.data.sumo.products.dto

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * One of the user's product orders: its name and when it ends.
 */
@Serializable
data class Order(
    val name: String = "",
    @Contextual val endDate: OffsetDateTime? = null,
)
