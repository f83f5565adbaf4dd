package session.entities

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property endDate Date that the rental access will expire
 * @property est true if the rental asset rights is EST type, otherwise false
 */
@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.Rental")
data class Rental(
    val assetId: Long,
    @Contextual
    val endDate: OffsetDateTime,
    val est: Boolean
)
