/*
 * Lists the actions the nav host view model handles; onHandleAction turns each one into an
 * UpdateState or launches the matching update work.
 */
package ui2

import android.app.Activity
import ui.viewmodel.Action

sealed class NavAction : Action {
    object LoadData : NavAction()
    data class StartDownloadFlexibleUpdate(val activity: Activity, val requestCode: Int) : NavAction()
    object InstallFlexibleUpdate : NavAction()
    object DismissUpdate : NavAction()
    data class EnableBottomNavigation(val enable: Boolean) : NavAction()
}
