/*
 * Reads device facts from Build, system services and resources once, when the object is built;
 * androidId is read only on first access. The TV, automotive and tablet checks feed platformName
 * and deviceType. They must stay declared above those two strings, since property initializers run
 * in order.
 */
package app.util

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import dk.tallazo.android.stormgeo.R
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class DeviceInfo(private val context: Context) {

    val osVersion: String = Build.VERSION.RELEASE

    /**
     * Prefixes the manufacturer unless the model already contains it, case-sensitively, then
     * capitalizes the first character; manufacturer "acme" with model "x1" gives "Acme x1".
     */
    val deviceName: String = Build.MODEL.let {
        if (it.contains(Build.MANUFACTURER)) it else "${Build.MANUFACTURER} $it"
    }.let { name ->
        Locale.getDefault().let { locale ->
            name.replaceFirstChar { char ->
                if (char.isLowerCase()) {
                    // Uses the title-case form where it differs from upper case, otherwise the
                    // locale's upper case.
                    if (char.titlecaseChar() != char.uppercaseChar()) {
                        char.titlecaseChar().toString()
                    } else {
                        char.uppercase(locale)
                    }
                } else {
                    char.toString()
                }
            }
        }
    }

    val modelName = Build.MODEL
    val brand = Build.BRAND
    val manufacturer = Build.MANUFACTURER
    // The app header's names for the two.
    val deviceBrand get() = brand
    val deviceManufacturer get() = manufacturer
    val androidId: String by lazy {  Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) }


    val isTv =
        context.getSystemService(Context.UI_MODE_SERVICE).let { uiModeManager ->
            (uiModeManager as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        }

    val isAutomotive =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            // FEATURE_AUTOMOTIVE is queried only above API 23 (M); older versions report false.
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) }
        else
            false

    val isTablet =
        context.resources.getBoolean(R.bool.common_modules_is_tv2_tablet)

    val platformName =
        if (isTv) "Android TV"
        else if (isAutomotive) "Android Automotive"
        else "Android"

    /**
     * TV outranks automotive, which outranks tablet, so a device matching several checks gets the
     * first match.
     */
    val deviceType =
        if (isTv) "TV"
        else if (isAutomotive) "Automotive"
        else if (isTablet) "Tablet"
        else "Mobile"

    /**
     * Gives the real display size in pixels with the longer side first, so a 1080 by 1920 screen
     * reads "1920x1080" whichever way it is turned.
     */
    val screenSize: String =
        Point().apply {
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(this)
        }.let { size ->
            "${max(size.x, size.y)}x${min(size.x, size.y)}"
        }
}
