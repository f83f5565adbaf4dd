package app.lanvetec

import dk.tallazo.android.stormgeo.data.lanvetec.PushSubscriptionParams

/**
 * The app's cloud functions: user feedback and the push subscription. Each call reports whether the
 * function accepted it.
 */
interface LanveTecRepository {
    suspend fun submitFeedback(feedbackParams: FeedbackParams): Boolean

    suspend fun updatePushSubscription(params: PushSubscriptionParams): Boolean
}
