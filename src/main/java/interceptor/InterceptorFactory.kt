package interceptor

import app.network.interceptor.AuthInterceptor
import authstorage.AuthStorage
import authstorage.TokenValidator
import javax.inject.Provider
import session.SessionManager

/** [kind] 2: the interceptor that puts the session token on requests to the allowed hosts. */
class InterceptorFactory(
    private val sessionManager: Provider<SessionManager>,
    private val authStorage: Provider<*>,
    private val allowedHosts: Provider<*>,
    kind: Int,
) : Provider<Any> {
    override fun get(): Any =
        AuthInterceptor(sessionManager.get(), authStorage.get() as AuthStorage, allowedHosts.get() as TokenValidator)
}
