package session.entities

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoding needs a contextual OffsetDateTime serializer registered in the SerializersModule, or it
 * fails at runtime.
 */
@Serializable
@SerialName("no.tv2.android.lib.sdk.session.entities.SubscriptionInfo")
data class SubscriptionInfo(
    val accessType: AccessType,
    val subscriptionName: String,
    @Contextual val subscriptionEnd: OffsetDateTime?,
    val maxConcurrentStreams: Int,
    val productIds: List<String>,
    val rentals: List<Rental>,
)
