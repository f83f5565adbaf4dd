package app.autostart

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Some makers' phones stop background work unless the app may start on its own; their security
 * apps hold that setting. packagesToCheck names those apps.
 */
class AutoStartPermissionHelper {
    val packagesToCheck = listOf(
        "com.miui.securitycenter", "com.huawei.systemmanager", "com.coloros.safecenter",
        "com.oppo.safe", "com.vivo.permissionmanager", "com.iqoo.secure", "com.letv.android.letvsafe", "com.asus.mobilemanager"
    )

    /** Opens the app's settings page, where the user finds the maker's autostart switch. */
    fun openAutoStartSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
