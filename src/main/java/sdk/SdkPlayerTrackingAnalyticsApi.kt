package sdk

import analytics.EventInfo
import android.os.Bundle

/**
 * The player analytics' API in the SDK session: the listeners that receive every event the
 * player's analytics logger sends, before the app's tracker does.
 */
interface SdkPlayerTrackingAnalyticsApi {
    fun listenerIterator(): Iterator<AnalyticsListener>
}

/** Receives each player analytics event with its parameters. */
fun interface AnalyticsListener {
    fun onEvent(event: EventInfo, bundle: Bundle)
}
