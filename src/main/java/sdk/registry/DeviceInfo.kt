/*
 * Builds the app identity strings that SessionInfo exposes, reading the version name and code from
 * the PackageManager entry for this app's own package and combining them with config and device
 * values. Every value is computed once in init, so later config changes are not reflected. The
 * full user agent carries the device type and version, while the short one uses the platform name
 * and omits the version.
 */
package sdk.registry

import android.content.Context
import android.os.Build
import jx.ConfigArgs
import profile.state.SessionInfo
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import timber.log.Timber

/**
 * App version and user agent strings built from the package info, the config and the device info.
 */
class DeviceInfo(context: Context,
                 configArgs: ConfigArgs,
                 deviceInfo: app.util.DeviceInfo) : SessionInfo {

    private val platform: String

    override val appName: String = configArgs.baseName

    override val appVersion: String

    override val versionCode: Long

    private val userAgent: String

    override val shortUserAgent: String

    init {
        val baseName = configArgs.baseName
        this.platform = deviceInfo.platformName

        val pm = context.packageManager
        val info = pm.getPackageInfo(context.packageName, 0)

        // The !! throws if the package info has no versionName.
        this.appVersion = info.versionName!!

        // longVersionCode exists only from API 28; older devices widen the int versionCode
        // instead.
        this.versionCode = if (Build.VERSION.SDK_INT >= 28) {
            info.longVersionCode
        } else {
            info.versionCode.toLong()
        }

        val deviceCategory = deviceInfo.deviceType
        val deviceName = configArgs.deviceName

        // For example, baseName "App", category "phone", deviceName "X" and version "1.2" give
        // "App Android phone X v1.2"; an empty deviceName drops the name and its space.
        this.userAgent = if (deviceName.isNotEmpty()) {
            baseName + " Android " + deviceCategory + ' ' + deviceName + " v" + appVersion
        } else {
            baseName + " Android " + deviceCategory + " v" + appVersion
        }

        val shortDeviceName = configArgs.deviceName

        this.shortUserAgent = if (shortDeviceName.isNotEmpty()) {
            baseName + " " + platform + " " + shortDeviceName
        } else {
            baseName + " " + platform
        }

        val pattern = Pattern.compile("-.*")
        pattern.matcher(appVersion).replaceAll("")
        info.packageName

        try {
            URLEncoder.encode(this.userAgent, StandardCharsets.UTF_8.name())
        } catch (exception: UnsupportedEncodingException) {
            Timber.tag("DeviceInfo").e(exception)
        }
    }
}
