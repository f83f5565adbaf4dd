package profile.edit2

import analytics.EventInfo
import android.os.Bundle
import app.analytics.AnalyticsTracker

/** The profile editor's name for tracking an event. */
internal fun AnalyticsTracker.logEvent(event: EventInfo, bundle: Bundle?) = track(event, bundle)
