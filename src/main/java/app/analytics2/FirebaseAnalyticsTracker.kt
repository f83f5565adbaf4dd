/*
 * Implements Analytics on the Firebase Analytics SDK. Screen views are sent as the SDK's
 * screen-view event, with the label as both name and class. The last tracked screen is remembered
 * so that immediate repeats are dropped. Pair-based events fall through to the AnalyticsApi
 * default, bundle-based events go straight to logEvent, and access-type tracking and dialogs do
 * nothing. Screen, bundle-event and setUserProperties calls are also written to Logger2.
 */
package app.analytics2

import android.app.Activity
import android.os.Bundle
import app.analytics.AnalyticsTracker
import analytics.EventInfo
import analytics.ParamInfo
import analytics.ScreenInfo
import app.factory2.Logger2
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(
        private val firebaseAnalytics: FirebaseAnalytics,
        private val logger: Logger2
) : Analytics {

    /**
     * This starts null, so the first screen is always sent. Only trackScreen reads or writes it.
     */
    private var currentScreen: ScreenInfo? = null

    /**
     * Writes the id twice, as the SDK user id and as the USER_ID property, so reports can also
     * group by it as a property.
     */
    override fun setUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
        firebaseAnalytics.setUserProperty(Analytics.UserProperty.USER_ID.key, userId)
    }

    override fun trackEvent(event: EventInfo, vararg parameters: Pair<out ParamInfo, Any>) {
        // Delegates to the default body in AnalyticsApi, so behaviour is the same as not
        // overriding.
        super.trackEvent(event, *parameters)
    }

    override fun trackScreen(screen: ScreenInfo) {
        // Only the previous screen is compared. For example, FORECAST, FORECAST, SEARCH, FORECAST
        // sends three events: the second FORECAST is dropped, but the last one is sent.
        if (currentScreen == null || screen != currentScreen) {

            logger.log("trackScreen, name: ${screen.getScreen()}")

            val bundle =
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.getScreen())
                    // The label is reused as the class, so screen name and class always match.
                    putString(FirebaseAnalytics.Param.SCREEN_CLASS, screen.getScreen())
                }

            // Track the screen views with firebaseAnalytics
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

            // This is set only after sending. A repeat of this screen is skipped until a different
            // one is tracked.
            currentScreen = screen
        }
    }

    override fun setUserProperty(property: Analytics.UserProperty, value: String?) {
        firebaseAnalytics.setUserProperty(property.key, value)
    }

    // The other version of this tracker's user properties (analytics3/FirebaseAnalyticsTracker):
    // the sign-in library sets them as the login state changes.
    override fun setUserProperties(
        userId: String?,
        profileId: String?,
        accessType: String
    ) {
        logger.log("setUserProperties, userId: $userId, profileId: $profileId, accessType: $accessType")
        firebaseAnalytics.setUserId(userId)
        // This is the same key string as UserProperty.USER_ID.key, so setUserId and this method
        // write the same property.
        firebaseAnalytics.setUserProperty("userId", userId)
        firebaseAnalytics.setUserProperty("profileId", profileId)
        firebaseAnalytics.setUserProperty("accessType", accessType)
    }

    override fun trackWithBundle(event: EventInfo, bundle: Bundle?) {
        logger.log("trackEvent, event: ${event.getEvent()}, parameters: $bundle")
        // The bundle, which may be null, goes to the SDK unchanged, keyed by the event's getEvent
        // string.
        firebaseAnalytics.logEvent(event.getEvent(), bundle)
    }

    override fun trackAccessType(performer: String?, action: String?, accessType: String) {
        // No-op
    }

    override fun showDialog(activity: Activity?, screenName: ScreenInfo, originScreen: String?) {
        // No-op
    }
}
