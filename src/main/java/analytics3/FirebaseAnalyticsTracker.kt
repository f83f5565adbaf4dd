/*
 * Adapts AnalyticsApi calls onto one FirebaseAnalytics instance, keeping no state of its own: each
 * call maps straight onto Firebase screen, user or event calls.
 */
package analytics3

import analytics.EventInfo
import analytics.ScreenInfo
import analytics2.AnalyticsApi
import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(private val analytics: FirebaseAnalytics) : AnalyticsApi {

    override fun showDialog(activity: Activity?, name: ScreenInfo, className: String?) {
        analytics.setCurrentScreen(activity, name.screen, className)
    }

    override fun setUserProperties(
        userId: String?,
        profileId: String?,
        accessType: String
    ) {
        // The user id is set both as Firebase's user id and as a property named "userId",
        // alongside profileId and accessType.
        analytics.setUserId(userId)
        analytics.setUserProperty("userId", userId)
        analytics.setUserProperty("profileId", profileId)
        analytics.setUserProperty("accessType", accessType)
    }

    override fun trackWithBundle(event: EventInfo, bundle: Bundle?) {
        analytics.logEvent(event.event, bundle)
    }
}
