/*
 * Stamps every outgoing request with app and device identification headers, plus an optional
 * capabilities header. The app and device values are read once, when the interceptor is built, and
 * kept in a private snapshot, so later changes in their sources are not seen. The capabilities
 * list is read again on each call. Each request is rebuilt through its builder and passed down the
 * chain.
 */
package app.network.interceptor

import profile.state.SessionInfo
import app.network.config.RequestConfiguration
import app.util.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

class AppHeaderInterceptor(deviceInfo: DeviceInfo, appInfoProvider: SessionInfo,
                           val requestConfiguration: RequestConfiguration) : Interceptor {

    /**
     * Snapshot taken at construction; appCode goes through toString so that every field is a
     * String, as header values must be.
     */
    private val appInfo: AppInfo = AppInfo(
            appName = appInfoProvider.appName,
            appVersion = appInfoProvider.appVersion,
            appCode = appInfoProvider.appCode.toString(),
            platform = deviceInfo.platformName,
            androidVersion = deviceInfo.osVersion,
            deviceModel = deviceInfo.deviceName,
            deviceBrand = deviceInfo.deviceBrand,
            deviceManufacturer = deviceInfo.deviceManufacturer,
            deviceResolution = deviceInfo.screenSize
    )

    override fun intercept(chainRaw: Interceptor.Chain): Response {
        val chain = chainRaw as RealInterceptorChain
        val requestBuilder = chain.request().newBuilder()
        // header() replaces any existing value with the same name rather than adding a second one,
        // so a caller's own values for these names are overwritten.
        requestBuilder.header("x-sumo-app-name", appInfo.appName)
                .header("x-sumo-app-version", appInfo.appVersion)
                .header("x-sumo-app-build", appInfo.appCode)
                .header("x-sumo-os-name", appInfo.platform)
                .header("x-sumo-os-version", appInfo.androidVersion)
                .header("x-sumo-device-model", appInfo.deviceModel)
                .header("x-sumo-device-brand", appInfo.deviceBrand)
                .header("x-sumo-device-manufacturer", appInfo.deviceManufacturer)
        // When the list is empty, the header is left out entirely rather than sent blank.
        // joinToString uses its default ", " separator, so capabilities A and B are sent as "A,
        // B".
        if (requestConfiguration.capabilities.isNotEmpty()) {
            requestBuilder.header("x-sumo-app-capabilities", requestConfiguration.capabilities.joinToString(transform = {
                it.capability
            }))
        }
        // The resolution header is set on every request, after the optional capabilities header.
        requestBuilder.header("ai.request.x-sumo-device-resolution", appInfo.deviceResolution)
        return chain.proceed(requestBuilder.build())
    }

    private data class AppInfo(
            val appName: String,
            val appVersion: String,
            val appCode: String,
            val platform: String,
            val androidVersion: String,
            val deviceModel: String,
            val deviceBrand: String,
            val deviceManufacturer: String,
            val deviceResolution: String
    )
}
