package defaults

import javax.inject.Provider
import app.network.interceptor.UserAgentInterceptor

/** The client's default settings: [Default] gives the interceptor that sets the User-Agent. */
class ClientSettings private constructor() : Provider<Any> {
    override fun get(): Any = UserAgentInterceptor()

    companion object {
        @JvmField
        val Default = ClientSettings()
    }
}
