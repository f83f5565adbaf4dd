/*
 * Sends feedback and push-subscription settings to two Firebase callable functions, turning each
 * parameter object into a map of strings through Kotlin reflection. Both methods follow the same
 * path: log, build the map, suspend on the call, then report success as whether the returned data
 * is non-null. Function errors and IOExceptions are logged and give false, cancellation is
 * rethrown, any other exception propagates, and the finally block logs on every exit.
 */
package app.lanvetec

import dk.tallazo.android.stormgeo.data.lanvetec.PushSubscriptionParams
import app.factory2.Logger2
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await
import kotlin.reflect.full.memberProperties

/**
 * Holds no state of its own beyond the injected logger and functions client.
 */
internal class FirebaseLanveTecRepository(
    private val logger: Logger2,
    private val functions: FirebaseFunctions
) : LanveTecRepository {

    override suspend fun submitFeedback(feedbackParams: FeedbackParams): Boolean {
        logger.debug("Storing feedback: $feedbackParams")
        return try {
            // Non-null property values as strings, keyed by property name
            val paramMap = FeedbackParams::class.memberProperties.associate { prop ->
                prop.name to prop.get(feedbackParams)?.toString()
            }.filterValues { it!= null }

            // Result is true only when the function hands back non-null data; a property holding 5
            // is sent as "5", while a null property is left out, so an all-null object sends an
            // empty map.
            functions.getHttpsCallable("registerFeedback").call(paramMap).await().data != null
        } catch (e: FirebaseFunctionsException) {
            logger.error("Failed to register feedback, received error from firebase function: $e")
            false
        } catch (e: IOException) {
            logger.error("Failed to contact firebase function: $e")
            false
        } catch (e: CancellationException) {
            // Cancelling the calling coroutine propagates from here. The caller gets the exception
            // instead of false.
            logger.warn("Received cancellation, but all is well.")
            throw e
        } finally {
            logger.debug("Finished trying to register feedback..")
        }
    }

    override suspend fun updatePushSubscription(params: PushSubscriptionParams): Boolean {
        logger.debug("Updating push subscription: $params")
        return try {
            // Non-null property values as strings, keyed by property name
            val paramMap = PushSubscriptionParams::class.memberProperties.associate { prop ->
                prop.name to prop.get(params)?.toString()
            }.filterValues { it!= null }

            // Same mapping and success rule as feedback, but against a different callable function
            // name.
            functions.getHttpsCallable("pushSubscriptionFunc").call(paramMap).await().data != null
        } catch (e: FirebaseFunctionsException) {
            logger.error("Failed to subscribe for push, received error from firebase function: $e")
            false
        } catch (e: IOException) {
            logger.error("Failed to contact firebase function: $e")
            false
        } catch (e: CancellationException) {
            // Cancellation is passed on to the caller.
            logger.warn("Received cancellation, but all is well.")
            throw e
        } finally {
            logger.debug("Finished trying to update push subscription..")
        }
    }
}
