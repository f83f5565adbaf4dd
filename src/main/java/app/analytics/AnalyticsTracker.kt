package app.analytics

import analytics.EventInfo
import analytics.ParamInfo
import analytics.ScreenInfo
import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import app.library.AnalyticsLibrary

interface AnalyticsTracker: AnalyticsLibrary {

    fun trackWithBundle(event: EventInfo, bundle: Bundle? = null)

    /** The phone verification's name for trackWithBundle. */
    fun trackWithParams(event: EventInfo, bundle: Bundle? = null) = trackWithBundle(event, bundle)

    /** The sign-in library's name for trackWithBundle. */
    fun track(event: EventInfo, bundle: Bundle? = null) = trackWithBundle(event, bundle)

    fun trackEvent(event: EventInfo, vararg params: Pair<out ParamInfo, out Any>) {
        var bundle: Bundle? = null
        // With no params the bundle stays null rather than empty; each pair is keyed by its
        // ParamInfo's param.
        if (params.isNotEmpty()) {
            bundle = bundleOf(*(params.map {
                (it.first.getParam() to it.second)
            }.toTypedArray()))
        }
        trackWithBundle(
            event,
            bundle
        )
    }

    fun trackAccessType(performer: String?, action: String?, accessType: String)

    fun showDialog(activity: Activity?, screen: ScreenInfo, title: String?)

    /** The signed-in user (null ids when signed out) and the access type as analytics user properties. */
    fun setUserProperties(userId: String?, profileId: String?, accessType: String)

    /** The sign-in library's name for setUserProperties (app/auth/session/AuthSessionPresenter). */
    fun setUser(userId: String?, profileId: String?, accessType: String) = setUserProperties(userId, profileId, accessType)

    /** The sign-in screens' name for showDialog. */
    fun trackScreen(activity: Activity?, screen: ScreenInfo, title: String?) = showDialog(activity, screen, title)
}
