/*
 * Lists the inputs the killswitch view model accepts: a critical app update, snackbar show or
 * clear, and screen tracking.
 */
package app.killswitch

import analytics.ScreenInfo
import android.app.Activity
import ui.viewmodel.Action

sealed class KillswitchAction : Action {

    /**
     * Both values go unchanged to the update repository's startCriticalUpdate.
     */
    data class UpdateApp(val activity: Activity, val requestCode: Int) : KillswitchAction()
    data class ShowSnackbar(val text: String, val reaction: Boolean?) : KillswitchAction()
    object Dismiss : KillswitchAction()
    data class TrackAnalyticsScreen(val screen: ScreenInfo) : KillswitchAction()

}
