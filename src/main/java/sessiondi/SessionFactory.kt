/*
 * Provider whose each get builds a new AppHeaderInterceptor from the device info, session info and
 * request configuration providers.
 */
package sessiondi

import app.network.interceptor.AppHeaderInterceptor
import app.util.DeviceInfo
import config.RequestConfiguration
import javax.inject.Provider
import profile.state.SessionInfo

/** [kind] 4: the interceptor that sends the app's and device's headers. */
class SessionFactory(
    private val deviceInfo: Provider<*>,
    private val sessionInfo: Provider<SessionInfo>,
    private val config: Provider<RequestConfiguration>,
    kind: Int,
) : Provider<Any> {
    /**
     * The device info provider is untyped, so a value that is not DeviceInfo fails with
     * ClassCastException here.
     */
    override fun get(): Any = AppHeaderInterceptor(deviceInfo.get() as DeviceInfo, sessionInfo.get(), config.get())
}
