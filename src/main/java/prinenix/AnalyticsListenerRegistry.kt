/*
 * Holds analytics listeners for the SDK tracking API and hands out the list's iterator from inside
 * a lock on that list.
 */
package prinenix

import sdk.AnalyticsListener
import sdk.SdkPlayerTrackingAnalyticsApi
import app.analytics.AnalyticsTracker

class AnalyticsListenerRegistry(val analytics: AnalyticsTracker) : SdkPlayerTrackingAnalyticsApi {
    private val listeners = mutableListOf<AnalyticsListener>()
    override fun listenerIterator(): Iterator<AnalyticsListener> {
        synchronized(listeners) {
            return listeners.iterator()
        }
    }
}
