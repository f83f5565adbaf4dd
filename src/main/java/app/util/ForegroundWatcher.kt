/*
 * Turns activity start and stop callbacks into app-level foreground and background events by
 * counting started activities. A count of zero schedules a delayed background report. A start
 * before the delay ends cancels that report, so moving between activities reports nothing.
 * hasStarted stops a start after a cancelled report from sending a second onForeground.
 */
package app.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler

class ForegroundWatcher(private val listener: ForegroundListener, private val delayMillis: Long = 100L) : Application.ActivityLifecycleCallbacks {

    private val handler = Handler()
    private val delayedStopTask = Runnable { listener.onBackground(); hasStarted = false }
    private var activityCount = 0
    private var hasStarted = false

    override fun onActivityStarted(activity: Activity) {
        if (activityCount == 0) {
            handler.removeCallbacks(delayedStopTask)
            // onForeground fires for the first start after a reported background (the stop task
            // resets hasStarted).
            if (!hasStarted) {
                listener.onForeground()
                hasStarted = true
            }
        }
        activityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        activityCount--
        if (activityCount == 0) {
            // With the default 100 ms, an activity started within 100 ms of the last stop keeps
            // the app in the foreground.
            handler.postDelayed(delayedStopTask, delayMillis)
        }
    }

    interface ForegroundListener {
        fun onForeground()
        fun onBackground()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
