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
) {

    // The names app/user2/UserSessionRepository copies it under.
    fun copy(name: String, renewalDate: OffsetDateTime?) = copy(subscriptionName = name, subscriptionEnd = renewalDate)

    // The serializer under the name the user cache reads it by.
    companion object {
        val Serializer get() = serializer()
    }
}

// The names app/user2/UserSessionRepository builds it under (id is the stream limit,
// entitlements the product ids, entitlementPackages the rentals).
fun SubscriptionInfo(
    accessType: AccessType,
    name: String,
    renewalDate: OffsetDateTime?,
    id: Long,
    entitlements: List<String>,
    entitlementPackages: List<Rental>,
) = SubscriptionInfo(
    accessType = accessType, subscriptionName = name, subscriptionEnd = renewalDate,
    maxConcurrentStreams = id.toInt(), productIds = entitlements, rentals = entitlementPackages,
)
