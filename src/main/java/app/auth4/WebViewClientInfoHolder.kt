package app.auth4

import android.util.Base64
import app.util.DeviceInfo
import no.tv2.android.lib.internal.auth0.dto.WebViewClientInfo
import profile.state.AppInfoProvider
import profile.state.appName
import profile.state.appVersion
import so.a
import so.c
import kotlin.reflect.typeOf

internal class WebViewClientInfoHolder(
    appInfoProvider: AppInfoProvider,
    deviceInfo: DeviceInfo,
    json: so.a_2
) {

    private val webViewClientInfo = WebViewClientInfo(
        appName = appInfoProvider.appName(),
        appVersion = appInfoProvider.appVersion(),
        osName = deviceInfo.platformName,
        osVersion = deviceInfo.osVersion
    )

    // Base64 of the client info as JSON, or an empty string if encoding fails.
    val lazyEncodedInfo = lazy {
        try {
            // Flag 0 is Base64.DEFAULT, which adds line breaks to longer output.
            json.c(ld.w_2.w(json.a(), typeOf<WebViewClientInfo>()), webViewClientInfo)
                .let { Base64.encodeToString(it.toByteArray(), 0) }
        } catch (e: Throwable) {
            // Any Throwable is caught, and lazy caches the empty result, so a failed encoding is
            // not retried.
            timber.log.Timber.e(e)
            ""
        }
    }

    /** Auth0AuthManager's name for the encoded client info. */
    val clientInfo: String get() = lazyEncodedInfo.value

}
